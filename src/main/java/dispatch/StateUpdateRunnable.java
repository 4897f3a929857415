package dispatch;

import j.drama.play.jowosdk.sdk.Callback;
import j.drama.play.jowosdk.sdk.Result;

/**
 * Hands one drama SDK result to its callback when run; the SDK posts it to the main thread so
 * the caller hears on that thread. kind tells which request made the result.
 */
public final class StateUpdateRunnable implements Runnable {
    public final int kind;
    public final Callback callback;
    public final Result result;

    public StateUpdateRunnable(int kind, Callback callback, Result result) {
        this.kind = kind;
        this.callback = callback;
        this.result = result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        callback.result(result);
    }
}
