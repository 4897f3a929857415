package workers;

import java.util.concurrent.Executor;

/**
 * Owns the executor its state updates run on.
 */
public class ExecutorHolderTwo {
    public final Executor executor;

    public ExecutorHolderTwo(Executor executor) {
        this.executor = executor;
    }
}
