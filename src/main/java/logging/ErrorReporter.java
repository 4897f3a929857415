package logging;

import android.util.Log;

/** Reports an ad element's errors to the element's error handler, and to the log. */
public final class ErrorReporter {
    public static final String TAG = "AdElement";

    /** Told of an element's error; fatal errors end the element's show. */
    public interface Handler {
        void onError(String message, boolean fatal);
    }

    private ErrorReporter() {
    }

    public static void report(Object handler, String message, boolean fatal) {
        Log.e(TAG, message);
        if (handler instanceof Handler) {
            ((Handler) handler).onError(message, fatal);
        }
    }
}
