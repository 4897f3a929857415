package app.runner;

import app.billing2.ResultCallback;

/**
 * Tells a billing result callback how a request ended, on the thread it is posted to. Kind 28:
 * the request failed with the response code held in the array's first slot.
 */
public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final ResultCallback callback;
    public final Object result;

    public CallbackRunnable(int kind, ResultCallback callback, Object result) {
        this.kind = kind;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        switch (kind) {
            case 28:
                callback.onError(((int[]) result)[0]);
                return;
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
