package app.work;

/**
 * How background work is run: the most jobs the schedulers may hold at once.
 */
public class WorkConfiguration {
    public final int maxSchedulerLimit;

    public WorkConfiguration(int maxSchedulerLimit) {
        this.maxSchedulerLimit = maxSchedulerLimit;
    }
}
