// Stand-in for HyBid (the Verve/PubNative SDK is not served here): its ad feedback screen; it closes when the feedback form cannot open.
package net.pubnative.lite.sdk.contentinfo;

import android.app.Activity;

public class AdFeedbackActivity extends Activity {

    public static void a(AdFeedbackActivity activity) {
        activity.finish();
    }
}
