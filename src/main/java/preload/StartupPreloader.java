package preload;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Loads the landing target's page ahead of time into a hidden WebView inside the given container,
 * so that it shows at once when the landing screen moves on.
 */
public final class StartupPreloader {
    public static void preload(Context context, ViewGroup container, String url) {
        // Views are created on the main thread; the caller may run on a worker.
        container.post(() -> {
            WebView webView = new WebView(context);
            webView.setVisibility(View.GONE);
            container.addView(webView);
            webView.loadUrl(url);
        });
    }
}
