package app.dispatch2;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Answers a page's JavaScript dialog from its button: kind 5 (the confirm dialog's cancel)
 * cancels, every other kind (alert OK 6, before-unload OK 3, confirm OK 4) confirms.
 */
public final class AdEventListener implements DialogInterface.OnClickListener {
    public final JsResult result;
    public final int kind;

    public AdEventListener(JsResult result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 5) {
            result.cancel();
        } else {
            result.confirm();
        }
    }
}
