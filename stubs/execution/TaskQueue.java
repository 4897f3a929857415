// Stands in for BidMachine's background task queue (BidMachine SDK, not served): one worker thread.
package execution;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskQueue {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private TaskQueue() {
    }

    public static void enqueue(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
