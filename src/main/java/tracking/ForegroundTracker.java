package tracking;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The activity in the foreground, if any.
 */
public final class ForegroundTracker {
    public static volatile WeakReference<Activity> reference = new WeakReference<>(null);

    private ForegroundTracker() {
    }
}
