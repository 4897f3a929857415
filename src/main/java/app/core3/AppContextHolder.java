package app.core3;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the application, set once at start, and the main-thread handler and background executor
 * for code that has no context or thread of its own.
 */
public final class AppContextHolder {

    public static Application application;

    public static Application context;

    public static Application appContext;

    public static Handler handler = new Handler(Looper.getMainLooper());

    public static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void init(Application app) {
        application = app;
        context = app;
        appContext = app;
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Runs at once when already on the main thread, else posts.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    /** Hands a follow-up step to the main thread. */
    public static void dispatch(Runnable runnable) {
        handler.post(runnable);
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
