/*
 * Posts runnables to the main looper through one shared Handler.
 */
package dispatch;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public final class MainThread {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThread() {
    }

    public static void post(Runnable runnable) {
        // Returns at once; the runnable runs later on the main thread.
        HANDLER.post(runnable);
    }
}
