// Stands in for WorkManager's internal generational work id (androidx.work internals are not reachable): a work id and its generation.
package jobs;

public final class JobKey {
    public final String workSpecId;
    public final int generation;

    public JobKey(String workSpecId, int generation) {
        this.workSpecId = workSpecId;
        this.generation = generation;
    }
}
