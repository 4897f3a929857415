/*
 * A public static Handler on the main looper queues each task; callers may also post through the
 * handler directly.
 */
package util;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on the main thread. */
public final class MainThreadExecutor {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadExecutor() {
    }

    public static void post(Runnable task) {
        handler.post(task);
    }
}
