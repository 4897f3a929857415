// Stand-in for Unity Ads' web view (Unity Ads SDK, not served): a plain WebView; its insets pass through unconsumed.
package com.unity3d.services.core.webview;

import android.content.Context;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }

    public static WindowInsetsCompat a(WebView webView, View view, WindowInsetsCompat insets) {
        return insets;
    }
}
