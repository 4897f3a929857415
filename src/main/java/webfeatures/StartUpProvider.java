package webfeatures;

import androidx.webkit.WebViewStartUpConfig;

/**
 * The WebView provider's start-up entry points. Each callback is the form the provider reports
 * through for that entry point.
 */
public interface StartUpProvider {
    void startUp(WebViewStartUpConfig config, Object callback);

    void startUpAsync(WebViewStartUpConfig config, Object callback);

    void startUpWithResult(WebViewStartUpConfig config, Object callback);
}
