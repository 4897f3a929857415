// Stands in for the MRAID web view controller of an ad SDK (not served): the state its web view
// client reads and the calls it makes; commands and URLs are passed to the listener.
package mraid;

import android.webkit.WebView;

import banner.BannerListener;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import jsbridge.JsBridgeHandler;

public class MraidController {
    public final AtomicBoolean pageFinished = new AtomicBoolean(false);
    public final BannerListener listener;
    public final JsBridgeHandler bridgeHandler;
    public final WebView webView;
    public volatile boolean internetDisconnected;

    public MraidController(WebView webView, BannerListener listener) {
        this.webView = webView;
        this.listener = listener;
        this.bridgeHandler = new JsBridgeHandler(this);
    }

    public void handleCommand(String command, Map<String, ?> params) {
        listener.onCommand(command, params);
    }

    public void handleUrl(String url) {
        listener.onOpenUrl(url);
    }

    public void evaluateJs(String script) {
        if (webView != null) {
            webView.evaluateJavascript(script, null);
        }
    }

    public void release() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
    }
}
