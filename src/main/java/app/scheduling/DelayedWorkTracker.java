/*
 * Bundles a WorkScheduler, an UnscaledBorderState logger and a WorkConfig with a raw HashMap for
 * delayed work. Each instance gets its own empty map, and the constructor only stores what it is
 * given.
 */
package app.scheduling;

import app.lambdas.UnscaledBorderState;

import java.util.HashMap;

import app.work.LogHolder;
import app.work.WorkConfig;

public final class DelayedWorkTracker {
    public static final String TAG = LogHolder.tag("DelayedWorkTracker");
    public final WorkScheduler scheduler;
    public final UnscaledBorderState logger;
    public final WorkConfig config;
    public final HashMap delayedWork;

    public DelayedWorkTracker(WorkScheduler scheduler, UnscaledBorderState logger, WorkConfig config) {
        this.scheduler = scheduler;
        this.logger = logger;
        this.config = config;
        this.delayedWork = new HashMap<>();
    }
}
