package core;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the application and a main-thread handler for code that has no context of its own.
 */
public final class AppContextHolder {

    public static Application application;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
