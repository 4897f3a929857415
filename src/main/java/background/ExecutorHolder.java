package background;

import java.util.concurrent.Executor;

/**
 * Owns the executor its background work runs on.
 */
public class ExecutorHolder {
    public final Executor executor;

    public ExecutorHolder(Executor executor) {
        this.executor = executor;
    }
}
