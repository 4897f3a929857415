// Stands in for the completer of androidx.concurrent's callback-to-future adapter as bundled (relocated) in the app: it settles one future once.
package completer;

import androidx.concurrent.futures.ResolvableFuture;

public final class DeferredValue {
    /** The future a completer settles; delegate is the settable future callers see. */
    public static final class Future {
        public final ResolvableFuture<Object> delegate = ResolvableFuture.create();
    }

    public Object tag;
    public Future future = new Future();
    /** Run when the future is cancelled; dropped once the future is settled. */
    public Object cancellationListener;
    public boolean attemptedSetting;

    /** Settles the future with the value; false when it was settled before. */
    public boolean set(Object value) {
        attemptedSetting = true;
        Future f = future;
        boolean settled = f != null && f.delegate.set(value);
        if (settled) {
            clear();
        }
        return settled;
    }

    public boolean setException(Throwable error) {
        attemptedSetting = true;
        Future f = future;
        boolean settled = f != null && f.delegate.setException(error);
        if (settled) {
            clear();
        }
        return settled;
    }

    private void clear() {
        tag = null;
        future = null;
        cancellationListener = null;
    }
}
