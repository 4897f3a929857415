package locale;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Language and region of the app's current locale, for the push topics.
 */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    private static Locale current(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    public static String getLanguage(Context context) {
        return current(context).getLanguage().toLowerCase(Locale.ROOT);
    }

    /**
     * The given region, or the locale's country when none is given, in lower case.
     */
    public static String resolveRegion(Context context, String originRegion) {
        String region = TextUtils.isEmpty(originRegion) ? current(context).getCountry() : originRegion;
        return region.toLowerCase(Locale.ROOT);
    }
}
