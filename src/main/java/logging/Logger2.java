/*
 * Shared helpers over the Android log. The one instance writes debug lines under any tag and error
 * lines under a fixed tag. The static calls log any object, writing a throwable as a warning with
 * its trace.
 */
package logging;

import android.util.Log;

/** A shared logger: tagged debug and error lines, and throwables reported as they are. */
public class Logger2 {
    private static final String TAG = "Logger2";
    public static final Logger2 shared = new Logger2();

    public static Logger2 get() {
        return shared;
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public void e(String message) {
        Log.e(TAG, message);
    }

    public static void log(Object message) {
        if (message instanceof Throwable) {
            // A throwable goes out as a warning with its stack trace; anything else is logged as
            // debug text, and null becomes "null" through String.valueOf.
            Log.w(TAG, (Throwable) message);
        } else {
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void debug(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void error(Throwable error) {
        // String.valueOf turns a throwable with no message into the text "null".
        Log.e(TAG, String.valueOf(error.getMessage()), error);
    }
}
