// Stand-in for HyBid (the Verve/PubNative SDK is not served here): its ad feedback view; it hides when the feedback form cannot open.
package net.pubnative.lite.sdk.contentinfo;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class AdFeedbackView extends FrameLayout {

    public AdFeedbackView(Context context) {
        super(context);
    }

    public static void a(AdFeedbackView view) {
        view.setVisibility(View.GONE);
    }
}
