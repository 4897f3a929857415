/*
 * A single shared logger for background work, returned by get(), that passes each call to
 * android.util.Log at the matching level.
 */
package work;

import android.util.Log;

/** The background work log, at debug level and up. */
public class WorkLogger {
    private static final WorkLogger INSTANCE = new WorkLogger();

    public static WorkLogger get() {
        return INSTANCE;
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * Same as debug, so messages logged here go out at debug level.
     */
    public void log(String tag, String message) {
        debug(tag, message);
    }

    public void info(String tag, String message) {
        Log.i(tag, message);
    }

    public void warning(String tag, String message) {
        Log.w(tag, message);
    }

    public void warning(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }
}
