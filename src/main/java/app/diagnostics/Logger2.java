/*
 * Writes the native ad views' debug and error lines to the Android log under one tag.
 */
package app.diagnostics;

import android.util.Log;

/**
 * Log lines of the native ad views.
 */
public final class Logger2 {
    private static final String TAG = "NativeAdView";

    private Logger2() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(Throwable throwable) {
        // A null message becomes the text "null".
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
