// Stands in for WorkManager's internal execution listener (androidx.work internals are not reachable).
package work;

import jobs.JobKey;

public interface JobListener {
    void onExecuted(JobKey id, boolean needsReschedule);
}
