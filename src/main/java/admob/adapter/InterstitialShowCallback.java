/*
 * Routes show events from one interstitial ad to the caller's FullScreenAdListener. Every callback
 * except onPaidEvent queues a task through AppContextHolder.execute, carrying the scene, request
 * id and caller extras captured in showAd, so all events from one show share those values.
 */
package admob.adapter;

import android.os.Bundle;


import ads3.FullScreenAdListener;

import app.core3.AppContextHolder;

import app.ads.core2.AdEventCallback;
import app.ads.core2.InterstitialAd2;

import mobileads.AdError2;
import admobads.AdRevenueValue;

/** Callback implementation for interstitial ad show events. */
public final class InterstitialShowCallback implements AdEventCallback
{

    public final AdmobInterstitialAdProvider provider;
    public final String preloadId;
    public final InterstitialAd2 ad;
    public final String scene;
    public final String requestId;
    public final Bundle bundle;
    /**
     * The listener passed to showAd; the dismiss and complete tasks are built with it.
     */
    public final FullScreenAdListener requestCallback;

    public InterstitialShowCallback(AdmobInterstitialAdProvider provider, String preloadId,
                                    InterstitialAd2 ad, String scene, String requestId,
                                    Bundle bundle, FullScreenAdListener requestCallback)
    {
        this.provider = provider;
        this.preloadId = preloadId;
        this.ad = ad;
        this.scene = scene;
        this.requestId = requestId;
        this.bundle = bundle;
        this.requestCallback = requestCallback;
    }

    @Override
    public void onPaidEvent(AdRevenueValue value)
    {
        // Only logged, as the rewarded ad's paid event is (TaskRunner kind 25 is the show failure).
        // The other callbacks only queue a task through AppContextHolder.execute.
        AdmobInterstitialAdProvider.LOG.debug("==> onAdPaid");
    }

    @Override
    public void onAdDismissed()
    {
        // Dismiss and complete both build InterstitialAdEventRunnable from the same values, but in
        // a different argument order, which picks a different constructor.
        AppContextHolder.execute(new InterstitialAdEventRunnable(ad, requestCallback, scene, requestId, bundle));
    }

    @Override
    public void onAdFailedToShow(AdError2 error)
    {
        // Unlike dismiss and complete, the failure task gets preloadId and the error but not the
        // listener.
        AppContextHolder.execute(new com.applovin.impl.mediation.k_2(this, error, preloadId, ad, scene, requestId, bundle, 4));
    }

    @Override
    public void onAdCompleted()
    {
        AppContextHolder.execute(new InterstitialAdEventRunnable(requestCallback, scene, requestId, bundle, ad));
    }

    @Override
    public void onAdClicked()
    {
        // The click task gets neither the ad nor the listener, only the scene, request id and
        // extras with the constant 1.
        AppContextHolder.execute(new AdClickedRunnable(1,
                scene, requestId, bundle));
    }
}
