package app.adsupport;

import android.os.Handler;
import android.os.Looper;

/** Runs ad callbacks and delivers results on the main thread. */
public final class ResultManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ResultManager() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    /** Hands the result to the callback on the main thread. */
    public static void deliver(ResultType result, ResultCallback callback) {
        MAIN.post(() -> callback.execute(result));
    }
}
