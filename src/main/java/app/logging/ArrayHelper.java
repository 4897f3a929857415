/*
 * Every entry point checks the public enabled flag first, so setting it to false silences all
 * output. The formatted paths build their text with String.format and then go through the plain
 * log method, which picks the tag and the level.
 */
package app.logging;

import android.util.Log;

import java.util.Locale;

/** The ad renderers' debug log: plain or formatted messages under a tag, errors at error level. */
public abstract class ArrayHelper {

    private static final String TAG = "AdLog";

    public static boolean enabled = true;

    public static void log(Object tag, String message, boolean isError) {
        if (!enabled) {
            return;
        }
        // A null tag falls back to AdLog; any other object is logged under its string form.
        String name = tag == null ? TAG : String.valueOf(tag);
        if (isError) {
            Log.e(name, message);
        } else {
            Log.d(name, message);
        }
    }

    public static void log(Object tag, String format, boolean isError, Object... args) {
        logFormatted(tag, format, isError, args);
    }

    public static void logFormatted(Object tag, String format, boolean isError, Object... args) {
        if (enabled) {
            // Locale.US keeps numbers in a fixed form, so 1.5 never prints as 1,5 on devices with
            // other locales.
            log(tag, String.format(Locale.US, format, args), isError);
        }
    }

    public static void logThrowable(Throwable error) {
        if (enabled) {
            Log.e(TAG, String.valueOf(error), error);
        }
    }
}
