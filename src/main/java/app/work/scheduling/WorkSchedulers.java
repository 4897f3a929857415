/*
 * Static fan-out that passes one configuration and database to each scheduler in a list, in list
 * order.
 */
package app.work.scheduling;

import app.work.WorkConfiguration;
import java.util.List;

/**
 * Hands the stored work to every scheduler.
 */
public final class WorkSchedulers {
    private WorkSchedulers() {
    }

    public static void schedule(WorkConfiguration configuration, Object database, List<?> schedulers) {
        // A null or empty list returns before anything is cast or called.
        if (schedulers == null || schedulers.isEmpty()) {
            return;
        }
        // Each element is cast to WorkScheduler; one that is not throws ClassCastException after
        // the earlier schedulers have already run.
        for (Object scheduler : schedulers) {
            ((WorkScheduler) scheduler).schedule(configuration, database);
        }
    }
}
