package webstartup;

import androidx.webkit.WebViewCompat;

/**
 * Passes the provider's start-up result on to the app's WebViewCompat callback. Kind 0 is the
 * only kind.
 */
public final class StartUpTask implements StartUpCallback {
    public final WebViewCompat.WebViewStartUpCallback callback;
    public final int kind;

    public StartUpTask(WebViewCompat.WebViewStartUpCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        callback.onSuccess((androidx.webkit.WebViewStartUpResult) result);
    }
}
