// Stands in for the BidMachine SDK's UI helpers (not served): main-thread posting and the activity behind a context.
package wv;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

public final class DialogContextFinder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DialogContextFinder() {
    }

    public static void postToMain(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** The activity a context wraps, else the context itself, else the fallback. */
    public static Context findDialogContext(Context context, Context fallback) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return context != null ? context : fallback;
    }
}
