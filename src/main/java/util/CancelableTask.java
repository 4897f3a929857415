package util;

/** A scheduled task that can be cancelled before it runs. */
public interface CancelableTask {
    boolean cancel(boolean mayInterruptIfRunning);
}
