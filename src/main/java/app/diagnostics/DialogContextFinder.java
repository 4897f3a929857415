package app.diagnostics;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler the ad views post to.
 */
public final class DialogContextFinder {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DialogContextFinder() {
    }
}
