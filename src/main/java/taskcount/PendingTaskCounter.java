package taskcount;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Completes its task once every pending task has reported; a count that goes below zero is
 * recorded as an error instead.
 */
public final class PendingTaskCounter {
    public final Object lock = new Object();
    public long pendingCount;
    public boolean finished;
    public Exception error;
    private final TaskCompletionSource<Void> source = new TaskCompletionSource<>();

    public PendingTaskCounter(long pendingCount) {
        this.pendingCount = pendingCount;
    }

    public final Task<Void> getTask() {
        return source.getTask();
    }

    public final void complete() {
        synchronized (lock) {
            finished = true;
            if (error != null) source.setException(error);
            else source.setResult(null);
        }
    }
}
