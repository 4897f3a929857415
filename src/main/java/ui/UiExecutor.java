package ui;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the UI thread: at once when already there, else posted.
 */
public final class UiExecutor {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private UiExecutor() {
    }

    public static void execute(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }
}
