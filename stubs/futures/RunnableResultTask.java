/* Stand-in for Guava's TrustedListenableFutureTask as a shaded SDK copy names it (that copy is not served): a future the callable completes when run. */
package futures;

import com.google.common.util.concurrent.AbstractFuture;

import java.util.concurrent.Callable;

public final class RunnableResultTask extends AbstractFuture<Object> implements PendingResult, Runnable {
    private final Callable<?> callable;

    public RunnableResultTask(Callable<?> callable) {
        this.callable = callable;
    }

    @Override
    public void run() {
        if (isDone()) return;
        try {
            set(callable.call());
        } catch (Throwable t) {
            setException(t);
        }
    }
}
