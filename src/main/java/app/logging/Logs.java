package app.logging;

import android.util.Log;

/**
 * Log lines of the animation loader.
 */
public final class Logs {
    private Logs() {
    }

    /** The call sites give no text for their debug lines, so there is nothing to write. */
    public static void debug() {
    }

    public static void warning(String message) {
        Log.w("LOTTIE", message);
    }
}
