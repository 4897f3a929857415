// Stand-in for a HyBid (net.pubnative) SDK class (HyBid is not served here): called members only; no HyBid ad or request runs here.
package net.pubnative.lite.sdk.views;

import android.content.Context;
import android.webkit.WebView;

public class PNWebView extends WebView {
    public PNWebView(Context context) {
        super(context);
    }
}
