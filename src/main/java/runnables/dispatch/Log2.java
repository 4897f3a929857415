package runnables.dispatch;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared background executor of small one-off jobs.
 */
public final class Log2 {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private Log2() {
    }

    public static ExecutorService executor() {
        return EXECUTOR;
    }

    /** A warning line in the system log. */
    public static void w(String tag, String message) {
        android.util.Log.w(tag, message);
    }
}
