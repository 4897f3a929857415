/*
 * Forwards both connection outcomes to a wrapped ResultCallback; ensureConnected stores each
 * waiting callback in pendingListeners behind one of these.
 */
package app.billing2;

public final class DelegatingListener implements ResultCallback {
    public final ResultCallback delegate;

    public DelegatingListener(ResultCallback resultCallback) {
        this.delegate = resultCallback;
    }

    @Override
    public final void onError(int i) {
        this.delegate.onError(i);
    }

    @Override
    public final void onSuccess() {
        this.delegate.onSuccess();
    }
}
