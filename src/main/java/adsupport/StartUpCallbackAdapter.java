package adsupport;

import webstartup.StartUpCallback;

/**
 * Passes the provider's asynchronous start-up result on to a StartUpCallback (kind 29).
 */
public final class StartUpCallbackAdapter implements StartUpCallback {
    public final StartUpCallback callback;
    public final int kind;

    public StartUpCallbackAdapter(StartUpCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        callback.onSuccess(result);
    }
}
