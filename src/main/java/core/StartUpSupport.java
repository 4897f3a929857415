package core;

import android.os.Looper;

/**
 * Checks made before the WebView start-up runs.
 */
public final class StartUpSupport {
    private StartUpSupport() {
    }

    /** WebView start-up must be asked for on the main thread. */
    public static void prepare() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("WebView start-up must be called on the UI thread");
        }
    }
}
