package core;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Shared background executor for short tasks.
 */
public final class TaskExecutors {

    public static final Executor executor = Executors.newCachedThreadPool();
}
