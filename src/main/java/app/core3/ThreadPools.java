/*
 * Three static executors created once at class load, with the same sizing and each with its own
 * PoolThreadFactory argument. Each uses an unbounded LinkedBlockingQueue and lets threads above
 * core size idle out after one second.
 */
package app.core3;

import ads.util.PoolThreadFactory;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ThreadPools {

    public static final ThreadPoolExecutor lowExecutor;
    public static final ThreadPoolExecutor mediumExecutor;
    public static final ThreadPoolExecutor highExecutor;

    static {
        final int availableProcessors = Runtime.getRuntime().availableProcessors();
        // Core size is processors + 1, e.g. 9 on an 8-core device, and the maximum is 2 ×
        // processors + 1, i.e. 17.
        final int max = availableProcessors + 1;
        final int max2 = availableProcessors * 2 + 1;
        final PoolThreadFactory factory = new PoolThreadFactory(3);
        final PoolThreadFactory factory2 = new PoolThreadFactory(4);
        final PoolThreadFactory factory3 = new PoolThreadFactory(5);
        // With an unbounded queue, ThreadPoolExecutor adds threads beyond core size only when the
        // queue refuses a task, which this queue does not do, so in practice each pool runs at its
        // core size and queues the rest.
        lowExecutor = new ThreadPoolExecutor(max, max2, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), factory);
        mediumExecutor = new ThreadPoolExecutor(max, max2, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), factory2);
        highExecutor = new ThreadPoolExecutor(max, max2, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), factory3);
    }

}
