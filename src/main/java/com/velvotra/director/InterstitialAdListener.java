/*
 * Interstitial show callbacks for the debug screen that only log each outcome through the debug
 * activity's logger.
 */
package com.velvotra.director;

import ads.PlayAppMarker;

public final class InterstitialAdListener implements PlayAppMarker.InterstitialAdCallback {

    @Override
    public final void onAdShowed() {
        AdsDebugActivity.LOG.debug("onAdShowed interstitial ad");
    }

    @Override
    public final void onAdFailedToShow() {
        AdsDebugActivity.LOG.debug("onAdFailedToShow interstitial ad");
    }
}
