package activity.layout;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import fensatix.CrashGuard;

/**
 * Holds the activity weakly so this listener does not keep a finished activity in memory.
 */
public final class ActivityLayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public static final HashMap registry = new HashMap();
    public final WeakReference activityRef;
    public final Handler mainHandler;
    public final AtomicBoolean pending;

    public ActivityLayoutWatcher(Activity activity) {
        this.activityRef = new WeakReference(activity);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.pending = new AtomicBoolean(false);
    }

    // Runs the layout task directly on the main thread, otherwise posts it there.
    public final void checkLayout() {
        // When ErrorReporter has disabled this object, the layout work is skipped. Throwables go
        // to CrashGuard.reportCrash and never escape into the layout pass.
        if (!CrashGuard.isTracked(this)) {
            try {
                com.moloco.sdk.acm.eventprocessing.f_2 task = new com.moloco.sdk.acm.eventprocessing.f_2(this, 26);
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    task.run();
                } else {
                    this.mainHandler.post(task);
                }
            } catch (Throwable throwable) {
                CrashGuard.reportCrash(this, throwable);
            }
        }
    }

    @Override
    public final void onGlobalLayout() {
        if (!CrashGuard.isTracked(this)) {
            try {
                checkLayout();
            } catch (Throwable throwable) {
                CrashGuard.reportCrash(this, throwable);
            }
        }
    }
}
