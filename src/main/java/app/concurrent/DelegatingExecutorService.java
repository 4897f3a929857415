/*
 * Wraps a ThreadPoolExecutor and forwards every ExecutorService call to it unchanged, including
 * toString. The only logic of its own is close(), which shuts the pool down and then blocks the
 * calling thread until the pool has terminated. The owner of a wrapper should call close() once it
 * no longer needs the pool.
 */
package app.concurrent;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DelegatingExecutorService implements ExecutorService, AutoCloseable {

    public static volatile int instances;
    public static final long awaitTimeoutMillis = TimeUnit.SECONDS.toMillis(10L);
    /**
     * The pool that every call forwards to. close() shuts it down, so it should not be shared with
     * code that expects it to keep running.
     */
    public final ThreadPoolExecutor delegate;

    public DelegatingExecutorService(ThreadPoolExecutor threadPoolExecutor) {
        this.delegate = threadPoolExecutor;
    }

    @Override
    public final boolean awaitTermination(long j, TimeUnit timeUnit) throws InterruptedException {
        return this.delegate.awaitTermination(j, timeUnit);
    }

    @Override
    public final void close() {
        if ((ExecutorService) this == ForkJoinPool.commonPool()) {
            return;
        }
        ThreadPoolExecutor threadPoolExecutor = this.delegate;
        // An already terminated pool makes close() return at once, without calling shutdown()
        // again.
        boolean isTerminated = threadPoolExecutor.isTerminated();
        if (!isTerminated) {
            // shutdown() refuses new tasks but lets queued and running tasks finish, so the wait
            // below lasts as long as those tasks run.
            shutdown();
            boolean interrupted = false;
            // The wait happens in one-day slices and repeats until termination, so close() can
            // block for as long as any task keeps running.
            while (!isTerminated) {
                try {
                    isTerminated = threadPoolExecutor.awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    // The first interrupt escalates to shutdownNow(), which interrupts the workers
                    // and drops queued tasks. Later interrupts are absorbed and the wait simply
                    // continues.
                    if (!interrupted) {
                        shutdownNow();
                        interrupted = true;
                    }
                }
            }
            // Restores the interrupt flag that the catch block cleared, so the caller still sees
            // the interrupt after close() returns.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        this.delegate.execute(runnable);
    }

    @Override
    public final List invokeAll(Collection collection) throws InterruptedException {
        return this.delegate.invokeAll(collection);
    }

    @Override
    public final Object invokeAny(Collection collection) throws InterruptedException, ExecutionException {
        return this.delegate.invokeAny(collection);
    }

    @Override
    public final boolean isShutdown() {
        return this.delegate.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return this.delegate.isTerminated();
    }

    @Override
    public final void shutdown() {
        this.delegate.shutdown();
    }

    @Override
    public final List shutdownNow() {
        return this.delegate.shutdownNow();
    }

    @Override
    public final Future submit(Runnable runnable) {
        return this.delegate.submit(runnable);
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }

    @Override
    public final List invokeAll(Collection collection, long j, TimeUnit timeUnit) throws InterruptedException {
        return this.delegate.invokeAll(collection, j, timeUnit);
    }

    @Override
    public final Object invokeAny(Collection collection, long j, TimeUnit timeUnit) throws InterruptedException,
            ExecutionException, TimeoutException {
        return this.delegate.invokeAny(collection, j, timeUnit);
    }

    @Override
    public final Future submit(Runnable runnable, Object obj) {
        return this.delegate.submit(runnable, obj);
    }

    @Override
    public final Future submit(Callable callable) {
        return this.delegate.submit(callable);
    }
}
