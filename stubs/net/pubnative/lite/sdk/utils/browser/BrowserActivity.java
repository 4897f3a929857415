// Stand-in for HyBid (the Verve/PubNative SDK is not served here): its in-app browser; it closes when asked.
package net.pubnative.lite.sdk.utils.browser;

import android.app.Activity;
import android.view.View;

public class BrowserActivity extends Activity {

    public interface WebViewCloseListener {
        void onWebViewCloseRequested();
    }

    /** Long clicks on the page are consumed, so no text selection opens. */
    public static boolean a(BrowserActivity activity, View view) {
        return true;
    }

    public static void b(BrowserActivity activity) {
        activity.finish();
    }
}
