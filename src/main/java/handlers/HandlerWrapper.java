package handlers;

import android.os.Handler;

/** The handler a player state runs on. */
public final class HandlerWrapper {
    public final Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }
}
