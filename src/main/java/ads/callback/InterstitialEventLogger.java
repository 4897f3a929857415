/*
 * Interstitial listener that only writes a debug line to the ads debug activity's logger when an
 * ad shows or fails to show.
 */
package ads.callback;

import com.velvotra.director.activity.AdsDebugActivity;

import ads3.FullScreenAdListener;

public final class InterstitialEventLogger implements FullScreenAdListener {
    @Override
    public final void onAdShowed() {
        AdsDebugActivity.LOG2.debug("onAdShowed interstitial ad");
    }

    @Override
    public final void onAdFailed() {
        AdsDebugActivity.LOG2.debug("onAdFailedToShow interstitial ad");
    }
}
