/*
 * Provides one shared Handler on the main Looper, so code on any thread can post work to run on
 * the UI thread.
 */
package app.dispatch4;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

public abstract class MainHandler {
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    static {
        new HashMap<>();
        new ConcurrentHashMap<>();
        Runtime.getRuntime().availableProcessors();
        new Timer().cancel();
    }
}
