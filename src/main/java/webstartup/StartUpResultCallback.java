package webstartup;

import androidx.webkit.WebViewStartUpResult;

/**
 * Told once WebView has started, with the start-up's timings where the provider measured them.
 */
public interface StartUpResultCallback {
    void onSuccess(WebViewStartUpResult result);
}
