package ads.utils;

import android.os.Handler;
import android.os.Looper;

/** Hands ad results to the main thread. */
public abstract class ResultManager {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        MAIN.post(task);
    }
}
