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

    /** The push topic of the device's time zone: its id, with the characters a topic cannot hold as '_'. */
    public static String getTimezoneTopic() {
        return "timezone_" + java.util.TimeZone.getDefault().getID().replaceAll("[^a-zA-Z0-9-_.~%]", "_");
    }

    /**
     * The given region, or the locale's country when none is given, in lower case.
     */
    public static String resolveRegion(Context context, String originRegion) {
        String region = TextUtils.isEmpty(originRegion) ? current(context).getCountry() : originRegion;
        return region.toLowerCase(Locale.ROOT);
    }
}
