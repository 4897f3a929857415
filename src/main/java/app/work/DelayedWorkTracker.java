/*
 * Holds what delayed-work tracking needs: an InitWorker, a CallbackRouter, a Scheduler, and a map
 * of runnables keyed by string that starts empty for each tracker.
 */
package app.work;

import java.util.HashMap;

import worker.Scheduler;
import worker.Logger;

public final class DelayedWorkTracker {

    public static final String TAG = Logger.tagFor("DelayedWorkTracker");
    public final InitWorker alarmManager;
    public final app.router.CallbackRouter clock;
    public final Scheduler scheduler;
    public final HashMap<String, Runnable> runnables;

    public DelayedWorkTracker(InitWorker alarmManager, app.router.CallbackRouter clock, Scheduler scheduler) {
        this.alarmManager = alarmManager;
        this.clock = clock;
        this.scheduler = scheduler;
        this.runnables = new HashMap<String, Runnable>();
    }
}
