package futures;

import androidx.concurrent.futures.ResolvableFuture;

/**
 * Completes the future handed out for an asynchronous job: set gives it a value, setException a
 * failure. Once the future has completed (or the job was cancelled) the holder lets go of it.
 */
public final class AsyncResultHolder {
    public Object tag;
    public Waiter waiter = new Waiter();
    /** Completes when the waiting side cancels the future. */
    public ResolvableFuture<Void> cancellationFuture = ResolvableFuture.create();
    public boolean cancelled;

    /** The future the waiting side holds. */
    public static final class Waiter {
        public final ResolvableFuture<Object> delegate = ResolvableFuture.create();
    }

    public boolean set(Object value) {
        Waiter current = waiter;
        boolean done = current != null && current.delegate.set(value);
        if (done) {
            release();
        }
        return done;
    }

    public boolean setException(Throwable error) {
        Waiter current = waiter;
        boolean done = current != null && current.delegate.setException(error);
        if (done) {
            release();
        }
        return done;
    }

    private void release() {
        tag = null;
        waiter = null;
        cancellationFuture = null;
    }
}
