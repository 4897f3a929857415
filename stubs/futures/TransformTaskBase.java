/* Stand-in for Guava's AbstractTransformFuture as a shaded SDK copy names it (that copy is not served): once the
 * source completes, applies a function to its value; a failed or cancelled source passes on unchanged. */
package futures;

import com.google.common.util.concurrent.AbstractFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public abstract class TransformTaskBase extends AbstractFuture<Object> implements PendingResult, Runnable {
    /** Marks a transform created but not yet run. */
    public static final Object marker = new Object();

    private PendingResult source;

    protected TransformTaskBase(PendingResult source) {
        this.source = source;
    }

    @Override
    public final void run() {
        PendingResult input = source;
        if (input == null || isDone()) return;
        source = null;
        if (input.isCancelled()) {
            setFuture(input);
            return;
        }
        Object value;
        try {
            value = input.get();
        } catch (ExecutionException e) {
            setException(e.getCause());
            return;
        } catch (CancellationException e) {
            cancel(false);
            return;
        } catch (InterruptedException | RuntimeException | Error e) {
            setException(e);
            return;
        }
        try {
            apply(value);
        } catch (Throwable t) {
            setException(t);
        }
    }

    /** Fails this future, as when the executor refuses to run the transform. */
    public final void fail(Throwable t) {
        setException(t);
    }

    abstract void apply(Object value) throws Exception;

    final void setResult(Object value) {
        set(value);
    }

    final void setResultFrom(PendingResult future) {
        setFuture(future);
    }
}
