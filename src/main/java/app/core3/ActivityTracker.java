/*
 * Turns activity lifecycle callbacks into app-level signals: a page view for each created activity
 * while a listener is attached, and foreground notices routed through the shared
 * DialogQueueManager. A pause posts a delayed BackgroundTask on the manager's handler, and a
 * resume cancels it, so switching activities quickly never lets that task run. The manager's
 * active flag gates the resume path, so only a resume that finds it false notifies the controller
 * of each queued AppStateRef.
 */
package app.core3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import ads4.ActivityTrackerBase;

import app.analytics.EventTracker;
import app.dialog.DialogQueueManager;
import app.license2.BackgroundTask;

import java.util.ArrayList;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Only its presence is checked here; a page view is recorded once this is assigned, and the
     * listener itself is never called by this class.
     */
    public ActivityTrackerBase listener;

    public final DialogQueueManager activityManager;

    public ActivityTracker() {
        this.activityManager = DialogQueueManager.getInstance();
    }

    @Override
    public final void onActivityCreated(final Activity activity, final Bundle bundle) {
        // With no listener, creations are not tracked at all.
        if (this.listener != null) {
            EventTracker.getInstance().trackPageView(activity.getClass().getName());
        }
    }

    @Override
    public final void onActivityStarted(final Activity activity) {
    }

    @Override
    public final void onActivityResumed(final Activity activity) {
        final DialogQueueManager loadAppSpecificDta = this.activityManager;
        // The old flag is read before it is set, so the notify loop below runs only on the change
        // from inactive to active, not on every resume.
        final boolean active = loadAppSpecificDta.active;
        loadAppSpecificDta.active = true;
        if (loadAppSpecificDta.pendingTask != null) {
            // Cancels the task posted by onActivityPaused: going from activity A to B pauses A and
            // resumes B well inside the 1000 ms delay, so the task is removed before it runs.
            loadAppSpecificDta.handler.removeCallbacks(loadAppSpecificDta.pendingTask);
        }
        if (!active) {
            final ArrayList requests = loadAppSpecificDta.requests;
            final int size = requests.size();
            int i = 0;
            while (i < size) {
                final AppStateRef onCallback = (AppStateRef) requests.get(i);
                i++;
                final AppLogger log = AppStateController.log;
                log.debug("onActiveApplication by ActiveActivityManager");
                onCallback.controller.scheduleForeground();
            }
        }
    }

    @Override
    public final void onActivityPaused(final Activity activity) {
        final DialogQueueManager loadAppSpecificDta = this.activityManager;
        final Handler handler = loadAppSpecificDta.handler;
        if (loadAppSpecificDta.pendingTask != null) {
            handler.removeCallbacks(loadAppSpecificDta.pendingTask);
        }
        // Any earlier task is removed first, so at most one is queued; the field keeps the newest
        // one so the next resume can cancel it.
        handler.postDelayed(loadAppSpecificDta.pendingTask = new BackgroundTask(3,loadAppSpecificDta,activity), 1000);
    }

    @Override
    public final void onActivityStopped(final Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(final Activity activity, final Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(final Activity activity) {
    }
}
