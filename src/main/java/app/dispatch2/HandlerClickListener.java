package app.dispatch2;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;

/** A dialog button that answers a pending handler; kind 7: the HTTP auth dialog's cancel, which cancels the request. */
public final class HandlerClickListener implements DialogInterface.OnClickListener {
    public final Object handler;
    public final int kind;

    public HandlerClickListener(Object handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 7) {
            ((HttpAuthHandler) handler).cancel();
        }
    }
}
