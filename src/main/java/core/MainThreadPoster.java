/*
 * Queues runnables on the main looper through one shared Handler. post returns at once, and the
 * work runs later on the main thread.
 */
package core;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread.
 */
public final class MainThreadPoster {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadPoster() {
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
