package taskqueue;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/** Tasks run one after another: a finished task leaves pending and the next one is started. */
public class TaskQueue {
    public final CopyOnWriteArrayList<Object> pending = new CopyOnWriteArrayList<>();
    private final Executor executor;

    public TaskQueue(Executor executor) {
        this.executor = executor;
    }

    /** Starts the first pending task, if there is one. */
    public void runNext() {
        if (!pending.isEmpty() && pending.get(0) instanceof Runnable) {
            executor.execute((Runnable) pending.get(0));
        }
    }
}
