package executor;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs its tasks one at a time on a backing executor, in order. The task wrapper (TaskRunner opcode 17)
 * calls onTaskFinished() after each task, even one that throws, and the next task then starts.
 */
public final class SerialQueue implements Executor {
    private final Executor executor;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private boolean running;

    public SerialQueue(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(final Runnable command) {
        tasks.add(new Runnable() {
            @Override
            public void run() {
                try {
                    command.run();
                } finally {
                    onTaskFinished();
                }
            }
        });
        if (!running) {
            scheduleNext();
        }
    }

    public synchronized void onTaskFinished() {
        running = false;
        scheduleNext();
    }

    private void scheduleNext() {
        Runnable next = tasks.poll();
        if (next != null) {
            running = true;
            executor.execute(next);
        }
    }
}
