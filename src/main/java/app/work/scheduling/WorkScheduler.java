package app.work.scheduling;

import app.work.WorkConfiguration;

/**
 * Schedules stored work with one system service.
 */
public interface WorkScheduler {
    void cancel(String workSpecId);

    void schedule(WorkConfiguration configuration, Object database);
}
