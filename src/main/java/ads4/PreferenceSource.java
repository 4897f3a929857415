package ads4;

import androidx.preference.Preference;

/** Gives the summary a preference row shows. */
public interface PreferenceSource {
    CharSequence getPreferenceSummary(Preference preference);
}
