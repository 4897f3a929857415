/*
 * Registered as the application's lifecycle callbacks, it forwards only activity starts and stops
 * to the tracker. The other five callbacks do nothing.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.drama.network.LifecycleTracker;

/** Hands each activity start and stop of the application to the drama SDK's LifecycleTracker. */
public final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public final LifecycleTracker tracker;
    public final int kind;

    public ActivityCallbacks(LifecycleTracker tracker, int kind) {
        this.tracker = tracker;
        this.kind = kind;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // No activity is passed on, so the tracker gets the same call whichever activity started.
        tracker.onActivityStarted();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        tracker.onActivityStopped();
    }

    /**
     * Left empty: only starts and stops reach the tracker.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
