// Stands in for the bundled androidx core's API 24 locale list calls (not served in this form).
package app.compat;

import android.os.LocaleList;

public final class LocaleListHelper {
    private LocaleListHelper() {
    }

    public static LocaleList forLanguageTags(String tags) {
        return LocaleList.forLanguageTags(tags);
    }
}
