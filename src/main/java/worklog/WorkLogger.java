/*
 * A single shared logger for the work code that writes debug and warning messages through
 * android.util.Log under the caller's tag.
 */
package worklog;

import android.util.Log;

/**
 * The logger of the work code.
 */
public class WorkLogger {
    private static final WorkLogger INSTANCE = new WorkLogger();

    public static WorkLogger get() {
        return INSTANCE;
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public void warning(String tag, String message) {
        Log.w(tag, message);
    }
}
