package app.storage;

import app.scheduling.ClockSource;
import app.scheduling.ExecutorException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * Runs queued work one task at a time, in order, on its own thread.
 */
public class SerialExecutor implements ClockSource {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void execute(Runnable task) throws ExecutorException {
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            throw new ExecutorException("Task rejected", e);
        }
    }

}
