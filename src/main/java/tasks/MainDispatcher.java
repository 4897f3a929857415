package tasks;

import android.os.Handler;
import android.os.Looper;

/** Runs ad callbacks on the main thread. */
public abstract class MainDispatcher {

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        MAIN.post(task);
    }
}
