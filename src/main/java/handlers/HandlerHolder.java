package handlers;

import android.os.Handler;

/**
 * Owns the handler its callbacks run on.
 */
public class HandlerHolder {
    public final Handler handler;

    public HandlerHolder(Handler handler) {
        this.handler = handler;
    }
}
