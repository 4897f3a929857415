/*
 * One static Handler bound to the main looper queues each runnable, which then runs later on the
 * main thread.
 */
package util;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread.
 */
public final class DialogContextFinder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DialogContextFinder() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
