/*
 * Keeps one process-wide controller that watches the whole app through ProcessLifecycleOwner and
 * turns process resumes and pauses into foreground and background work. A resume goes through
 * scheduleForeground, which drops repeats within 200 ms and posts a TaskRunnable 200 ms later; a
 * pause runs onBackground, which posts an EventBus event and records the pause time. onForeground
 * posts an event carrying the current activity and runs each registered fetch handler.
 * scheduleForeground and onBackground do nothing while application is null.
 */
package app.core3;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.SystemClock;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import ads.helpers.ValueHelpers;

import analytics.TaskRunnable;

import app.holder.AdsCallbackWrapperB;

import app.remoteconfig.ConfigHandleHolder;

import ads4.ProgressDialogHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

public final class AppStateController implements DefaultLifecycleObserver {
    public static final AppLogger log = new AppLogger("AppStateController");

    public volatile static AppStateController instance;

    /**
     * elapsedRealtime of the last foreground scheduled; 0 means none yet, which skips the 200 ms
     * check.
     */
    public long lastResumeTime;
    /**
     * elapsedRealtime of the last background handled; 0 skips the one-second check.
     */
    public long lastPauseTime;
    public ArrayList foregroundCallbacks;
    public Handler handler;
    public ArrayList pendingCallbacks;
    public Activity currentActivity;

    /**
     * Double-checked locking on a volatile field: both lists are made and the observer added
     * before instance is published, so other threads never see a half-built controller.
     */
    public static AppStateController getInstance() {
        if (instance == null) {
            synchronized (AppStateController.class) {
                if (instance == null) {
                    AppStateController controller = new AppStateController();
                    controller.foregroundCallbacks = new ArrayList();
                    controller.pendingCallbacks = new ArrayList();
                    ProcessLifecycleOwner.get().getLifecycle().addObserver(controller);
                    instance = controller;
                }
            }
        }
        return instance;
    }

    /**
     * Must be assigned before scheduleForeground and onBackground do any work.
     */
    public Application application;
    public void onForeground() {
        log.debug("App goes to foreground, current Activity: " + this.currentActivity);

        EventBus.getDefault().post(new AdsCallbackWrapperB(this.currentActivity, 28));

        final Iterator it = this.foregroundCallbacks.iterator();
        while (it.hasNext()) {
            ((ConfigHandleHolder) it.next()).fetchHandler.run();
        }
    }

    public void onBackground() {

        log.debug("App goes to background, current Activity: " + this.currentActivity);

        if (application == null) {
            log.debug("Not inited. Do nothing.");
            return;
        }

        // Ignore a second background event within one second of the last one
        if (this.lastPauseTime > 0) {
            long offset = SystemClock.elapsedRealtime() - this.lastPauseTime;
            // Example: last pause at 5000 ms and now 5600 gives 600, so the event is dropped and
            // lastPauseTime stays 5000.
            if (offset > 0 && offset < 1000) {
                return;
            }
        }

        EventBus.getDefault().post(new ProgressDialogHelper(10));

        final Iterator it = this.foregroundCallbacks.iterator();
        while (it.hasNext()) {
            ((ConfigHandleHolder) it.next()).getClass();
        }
        // Only a handled background updates the time, so a burst of pauses is measured from its
        // first one.
        this.lastPauseTime = SystemClock.elapsedRealtime();
        this.currentActivity = null;
    }

    public void scheduleForeground() {
        if (this.application == null) {
            log.debug("No init. Do nothing.");
            return;
        }
        if (this.lastResumeTime > 0) {
            long offset = SystemClock.elapsedRealtime() - this.lastResumeTime;
            // Example: a resume at 10000 ms and another at 10150 give 150, so only the first posts
            // a task, and the dropped call leaves lastResumeTime unchanged.
            if (offset >= 0 && offset < 200) {
                return;
            }
        }
        this.lastResumeTime = SystemClock.elapsedRealtime();
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread.
        this.handler = new Handler();
        TaskRunnable runnable = new TaskRunnable(this, 14);
        this.handler.postDelayed(runnable, 200);
    }
    /**
     * Returns quietly for a null or empty list and throws on the first element otherwise.
     */
    public static void clearPendingCallbacks(AppStateController stateController) {
        ArrayList list = stateController.pendingCallbacks;
        if (list != null) {
            if (list.size() > 0) {
                Iterator list2 = list.iterator();
                // A pending callback at this point is an error
                if (list2.hasNext()) {
                    throw ValueHelpers.unexpectedElement(list2);
                }
            }
        }
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        // Process-level events from ProcessLifecycleOwner, not per-activity ones.
        scheduleForeground();
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        onBackground();
    }
}
