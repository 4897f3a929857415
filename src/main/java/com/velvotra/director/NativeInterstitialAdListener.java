/*
 * Full-screen callback for the native interstitial ad that logs failure, close and show through
 * the debug activity's logger, tagged NATIVE_INTERSTITIAL.
 */
package com.velvotra.director;

import callbacks.FullscreenAdCallback;

public final class NativeInterstitialAdListener implements FullscreenAdCallback {

    @Override
    public final void onAdFailedToShow() {
        AdsDebugActivity.LOG.debug("NATIVE_INTERSTITIAL onAdFailedToShow");
    }

    @Override
    public final void onAdClosed() {
        AdsDebugActivity.LOG.debug("NATIVE_INTERSTITIAL onAdClosed");
    }

    @Override
    public final void onAdShown() {
        AdsDebugActivity.LOG.debug("NATIVE_INTERSTITIAL onAdShown");
    }
}
