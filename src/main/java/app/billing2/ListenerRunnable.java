/*
 * Runs a ResultCallback when posted: variant 0 reports success, and any other variant reports
 * error code 3.
 */
package app.billing2;

public final class ListenerRunnable implements Runnable {
    public final int variant;
    public final ResultCallback callback;

    public ListenerRunnable(ResultCallback resultCallback, int i) {
        this.variant = i;
        this.callback = resultCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.variant;
        ResultCallback resultCallback = this.callback;
        switch (i) {
            case 0:
                resultCallback.onSuccess();
                return;
            default:
                resultCallback.onError(3);
                return;
        }
    }
}
