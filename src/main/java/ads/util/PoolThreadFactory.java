package ads.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the worker threads of a pool. A priority from Thread.MIN_PRIORITY to Thread.MAX_PRIORITY
 * is given to each thread; any other value keeps the default priority.
 */
public final class PoolThreadFactory implements ThreadFactory {
    public final int priority;
    public final AtomicInteger threadCount = new AtomicInteger(1);

    public PoolThreadFactory(int priority) {
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "pool-" + priority + "-thread-" + threadCount.getAndIncrement());
        if (priority >= Thread.MIN_PRIORITY && priority <= Thread.MAX_PRIORITY) {
            thread.setPriority(priority);
        }
        return thread;
    }
}
