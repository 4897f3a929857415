package logging;

import android.util.Log;

/**
 * Warning lines that end in a value.
 */
public final class LogHelper {
    private LogHelper() {
    }

    public static void logWithValue(int value, String message, String tag) {
        Log.w(tag, message + value);
    }
}
