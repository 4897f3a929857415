/*
 * Records whether an interstitial ad was shown or failed to show as a debug line in the ads debug
 * screen's shared logger.
 */
package app.ads.callback;

import com.velvotra.director.activity.AdsDebugActivity;

import app.adapter.FullScreenListener;

public final class InterstitialAdListener implements FullScreenListener
{
    @Override
    public final void onAdFailedToShow() {
        AdsDebugActivity.logger.debug("onAdFailedToShow interstitial ad");
    }
    
    @Override
    public final void onAdShowed() {
        AdsDebugActivity.logger.debug("onAdShowed interstitial ad");
    }
}
