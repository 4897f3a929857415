// Stand-in for the HyBid (net.pubnative) SDK's native ad, which is not served. The app's click
// dispatcher (app.ui.clicks.ClickDispatcher) forwards a click on a shown HyBid native ad to it;
// HyBid answers no ad here, so no native ad exists to be clicked.
package net.pubnative.lite.sdk.models;

import android.view.View;

public final class NativeAd {
    private NativeAd() {
    }

    public void onNativeClick(View view) {
    }
}
