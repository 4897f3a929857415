package tasks;

/** A task due at dueTime; tasks due together run in the order they were queued. */
public class PendingTask {
    public final long dueTime;
    public final long order;

    public PendingTask(long dueTime, long order) {
        this.dueTime = dueTime;
        this.order = order;
    }

    public int compareOrder(PendingTask other) {
        return Long.compare(order, other.order);
    }
}
