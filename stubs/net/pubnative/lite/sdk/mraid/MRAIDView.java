// Stand-in for HyBid (the Verve/PubNative SDK is not served here): its MRAID view, never loaded here.
package net.pubnative.lite.sdk.mraid;

import android.content.Context;
import android.widget.FrameLayout;

public class MRAIDView extends FrameLayout {

    public interface OnExpandCreativeFailListener {
        void onExpandFailed();
    }

    public MRAIDView(Context context) {
        super(context);
    }
}
