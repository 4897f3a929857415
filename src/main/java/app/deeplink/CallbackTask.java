package app.deeplink;

import app.ads.listener.DramaListCallback;

/** Tells a callback on the main thread that a load found nothing: kind 26 is a drama list load. */
public final class CallbackTask implements Runnable {

    public final Object callback;
    public final int kind;

    public CallbackTask(Object callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 26) {
            ((DramaListCallback) callback).onFailed();
        }
    }
}
