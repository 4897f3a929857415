// Stands in for Firebase Sessions' settings defaults (firebase-sessions, not served): the empty preferences used after a corrupted store.
package sessions;

import androidx.datastore.preferences.core.Preferences;

public final class PreferencesFactory {
    public static final Preferences EMPTY = androidx.datastore.preferences.core.PreferencesFactory.createEmpty();

    private PreferencesFactory() {
    }
}
