/*
 * Logs an error and its throwable's stack trace under the caller's tag.
 */
package logging;

import android.util.Log;

public abstract class LogUtil {

    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
