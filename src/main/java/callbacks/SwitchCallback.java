package callbacks;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpResult;

import webstartup.StartUpResultCallback;

/**
 * Callback whose kind picks what it reports to its target. Kind 24 passes the WebView start-up
 * result on to a StartUpResultCallback.
 */
public final class SwitchCallback implements WebViewCompat.WebViewStartUpCallback {
    public final Object target;
    public final int kind;

    public SwitchCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(WebViewStartUpResult result) {
        if (kind == 24) ((StartUpResultCallback) target).onSuccess(result);
    }
}
