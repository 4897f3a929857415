// Stands in for the platform locale list wrapper of the bundled androidx core internals (not served in this form).
package app.locale;

import android.os.LocaleList;

public final class PlatformLocaleList {
    public final LocaleList localeList;

    public PlatformLocaleList(LocaleList localeList) {
        this.localeList = localeList;
    }
}
