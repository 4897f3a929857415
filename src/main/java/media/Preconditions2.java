package media;

import android.util.Log;

/** Logging of failures found on player threads. */
public final class Preconditions2 {
    private Preconditions2() {
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
