// Stand-in for the HyBid (net.pubnative) SDK's end-card view, which is not served. The app's task
// dispatchers forward its close-button setup to b; no HyBid ad is ever loaded, so no end card exists.
package net.pubnative.lite.sdk.views.endcard;

import net.pubnative.lite.sdk.vpaid.CloseButtonListener;

public final class HyBidEndCardView {
    private HyBidEndCardView() {
    }

    public static void b(HyBidEndCardView view, CloseButtonListener listener) {
    }
}
