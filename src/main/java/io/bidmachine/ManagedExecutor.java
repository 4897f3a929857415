/*
 * Thread pool executor that works with try-with-resources: close shuts the pool down and blocks
 * until the queued tasks finish. poolType is stored at construction and only picks a branch in
 * close. Both branches run the same steps, so its value does not change behavior.
 */
package io.bidmachine;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ManagedExecutor extends ThreadPoolExecutor implements AutoCloseable {

    public static volatile ManagedExecutor instance;

    public final int poolType;

    public ManagedExecutor(int corePoolSize, int maximumPoolSize, long l, TimeUnit timeUnit, BlockingQueue<Runnable> blockingQueue, int poolType) {
        super(corePoolSize, maximumPoolSize, l, timeUnit, blockingQueue);
        this.poolType = poolType;
    }

    // Shuts down and waits for termination; restores the interrupt flag if interrupted while waiting.
    @Override
    public final void close() {
        switch (poolType) {
            case 0:
                if ((Object) this == ForkJoinPool.commonPool()) {
                    break;
                }
                // A pool that has already terminated returns at once, without calling shutdown
                // again.
                boolean download = isTerminated();
                if (!download) {
                    // shutdown refuses new submissions but lets queued tasks run. awaitTermination
                    // then blocks in one-day slices and loops until the pool reports terminated,
                    // so close can block indefinitely on a task that never ends.
                    shutdown();
                    boolean interrupted = false;
                    while (!download) {
                        try {
                            download = awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException e) {
                            // Only the first interrupt escalates to shutdownNow, which interrupts
                            // running workers and drops queued tasks; later interrupts are
                            // absorbed and waiting resumes.
                            if (!interrupted) {
                                shutdownNow();
                                interrupted = true;
                            }
                        }
                    }
                    // The flag is set again only after the pool has terminated, so callers can
                    // still see that the thread was interrupted.
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
                break;
            default:
                if ((Object) this == ForkJoinPool.commonPool()) {
                    break;
                }
                boolean download2 = isTerminated();
                if (!download2) {
                    shutdown();
                    boolean interrupted2 = false;
                    while (!download2) {
                        try {
                            download2 = awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException e2) {
                            if (!interrupted2) {
                                shutdownNow();
                                interrupted2 = true;
                            }
                        }
                    }
                    if (interrupted2) {
                        Thread.currentThread().interrupt();
                    }
                }
        }
    }


}
