/*
 * Wraps one WebViewCompat start-up callback and passes each onSuccess result to it unchanged, so
 * the wrapped callback sees exactly what the provider reported.
 */
package webstartup;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpResult;

/**
 * Hands the WebView provider's start-up report on to the app's WebViewStartUpCallback.
 */
public final class StartUpCallbackAdapter implements WebViewCompat.WebViewStartUpCallback {
    public final WebViewCompat.WebViewStartUpCallback callback;
    public final int kind;

    public StartUpCallbackAdapter(WebViewCompat.WebViewStartUpCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(WebViewStartUpResult result) {
        // The wrapped callback must be non-null, or this throws on the first report.
        callback.onSuccess(result);
    }
}
