package app.android;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on the main thread: at once when already there, else posted. */
public final class UiThreadRunner {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private UiThreadRunner() {
    }

    public static void post(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }
}
