package errors;

import android.util.Log;

/**
 * Reports an unexpected exception caught around a third-party call, so it is not lost.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(Throwable th) {
        Log.e("ErrorReporter", "Caught exception", th);
    }
}
