/*
 * Provides locale, sizing and small general helpers. appLocale is a shared override: when set,
 * applyLocale and wrapContext push it into a context's resources configuration, and getAppLocale
 * returns it in place of the system default; when it is null the locale methods leave contexts
 * unchanged. The file also converts dp and sp to pixels from system metrics, copies Bundle entries
 * into a map, searches arrays, and closes streams without throwing.
 */
package app.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import java.io.Closeable;
import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public abstract class LocaleUtils {
    public static Locale appLocale;
    public static Locale fallbackLocale;

    public static void applyLocale(ContextWrapper wrapper) {
        if (appLocale == null) {
            return;
        }

        // Only language and country of the first configured locale are compared, so a change in
        // script or variant alone does not trigger an update.
        Locale currentLocale = wrapper.getResources().getConfiguration().getLocales().get(0);
        String currentLang = currentLocale.getLanguage();
        String currentCountry = currentLocale.getCountry();
        String targetLang = appLocale.getLanguage();
        String targetCountry = appLocale.getCountry();

        if (!currentLang.equals(targetLang) || !currentCountry.equals(targetCountry)) {
            Resources resources = wrapper.getResources();
            Configuration config = resources.getConfiguration();
            DisplayMetrics dm = resources.getDisplayMetrics();

            config.setLocale(appLocale);
            config.setLocales(new LocaleList(appLocale));

            // Set the layout direction
            config.setLayoutDirection(appLocale);

            // Updates the resources in place and also the JVM default locale, so later
            // Locale.getDefault calls return the app locale too.
            resources.updateConfiguration(config, dm);
            Locale.setDefault(appLocale);
        }
    }

    /**
     * Converts 18sp with the system scaledDensity, rounded to nearest; at 2.75 that is 49.5 + 0.5,
     * giving 50 px.
     */
    public static int getDefaultTextSizePx() {
        float sp = 18f;
        float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (sp * fontScale + 0.5f);
    }

    /**
     * Applies appLocale and its layout direction to both srcContext's resources and the returned
     * context; the uiMode reset sets the whole field to 0, clearing the UI type bits as well as
     * the night bits.
     */
    public static Context wrapContext(Context srcContext) {
        if (appLocale == null) {
            return srcContext;
        }

        Resources resources = srcContext.getResources();
        Configuration config = resources.getConfiguration();

        config.setLocale(appLocale);
        config.setLocales(new LocaleList(appLocale));

        // Set the layout direction
        config.setLayoutDirection(appLocale);

        // Reset the UI mode
        config.uiMode = Configuration.UI_MODE_NIGHT_UNDEFINED;

        DisplayMetrics metrics = resources.getDisplayMetrics();
        resources.updateConfiguration(config, metrics);

        return srcContext.createConfigurationContext(config);
    }

    /**
     * Rounds to nearest but never turns a nonzero dp into 0 px: 0.2dp at density 2 rounds to 0 and
     * is raised to 1, and a negative value that rounds to 0 becomes 1 as well.
     */
    public static int dpToPx(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        int px = Math.round(dp * density);
        if (px == 0 && dp != 0) {
            px = 1;
        }
        return px;
    }

    /**
     * Returns the app locale if one is set, otherwise the default locale.
     */
    public static Locale getAppLocale() {
        if (appLocale != null) {
            return appLocale;
        }

        return Locale.getDefault();
    }

    /**
     * Keeps Strings, Integers, Longs, Floats, Doubles and Booleans as they are and stores any
     * other non-null value by its toString; null values are skipped, and existing map keys are
     * overwritten.
     */
    public static void copyBundleToMap(Bundle bundle, Map map) {
        if (bundle == null) {
            return;
        }

        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            Object value = bundle.get(key);
            if (value == null) {
                continue;
            }

            if (value instanceof String || value instanceof Integer || value instanceof Long
                    || value instanceof Float || value instanceof Double || value instanceof Boolean) {
                map.put(key, value);
            } else {
                map.put(key, value.toString());
            }
        }
    }

    /**
     * True when any element equals target by Objects.equals, so a null target matches a null
     * element; a null array gives false.
     */
    public static boolean containsString(String target, Object[] objects) {
        int idx = -1;
        if (objects != null) {
            for (int i = 0; i < objects.length; i++) {
                if (Objects.equals(objects[i], target)) {
                    idx = i;
                    break;
                }
            }
        }
        return idx != -1;
    }

    /**
     * Ignores null and swallows an IOException from close; other exceptions still propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Do nothing
            }
        }
    }

    public static final Object[] cache = new Object[73];

}
