/*
 * Adapts ExpirationHandler's scheduler interface to BidTokenTaskManager, passing cancellation
 * through unchanged.
 */
package io.bidmachine;

import java.util.concurrent.TimeUnit;

import tasks.ExpirableTask;

public final class BidTokenTaskScheduler implements ExpirationHandler.TaskScheduler {

    @Override
    public final void cancelTask(ExpirableTask task) {
        BidTokenTaskManager.cancel(task);
    }

    @Override
    public final void scheduleTask(ExpirableTask task, long delayMs) {
        // The delay is passed on as milliseconds, so a caller giving seconds would have tasks fire
        // a thousand times early.
        BidTokenTaskManager.schedule(
                task,
                delayMs,
                TimeUnit.MILLISECONDS
        );
    }

}
