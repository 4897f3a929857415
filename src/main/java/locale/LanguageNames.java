package locale;

import android.text.TextUtils;

import java.util.Locale;

/** The app's language codes ("en", "zh_TW", ...) as locales and as names written in their own language. */
public final class LanguageNames {
    private LanguageNames() {
    }

    public static Locale toLocale(String code) {
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        String[] parts = code.split("_");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    /** A null code (no language chosen) is named after the device's own language. */
    public static String getName(String code) {
        Locale locale = code == null ? Locale.getDefault() : toLocale(code);
        String name = locale.getDisplayName(locale);
        return name.isEmpty() ? name : name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }
}
