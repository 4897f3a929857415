/*
 * Receives the display events of one polled app open ad. Shown and dismissed events become
 * AppOpenAdEventRunnable instances, and a click becomes an AdClickedRunnable in mode 0. A show
 * failure is handed, with the preload id and error, to AppContextHolder.post. The impression event
 * is only logged. Each instance carries the per-show values supplied by
 * AdmobAppOpenAdProvider.show.
 */
package admob.adapter;

import android.os.Bundle;

import mobileads.AdError2;
import admobads.AdRevenueValue;
import appopen.AppOpenAdEventCallback;
import appopen.LoadedAppOpenAd;
import app.drama.feed.AdCallbackAdapter;
import app.core3.AppContextHolder;

/**
 * Per-show event callback. Every event except the impression and the paid event is posted through
 * AppContextHolder instead of being handled inline.
 */
public final class AppOpenAdCallback implements AppOpenAdEventCallback {
    public final AdmobAppOpenAdProvider owner;
    public final String preloadId;
    public final LoadedAppOpenAd ad;
    public final String scene;
    public final String requestId;
    public final Bundle extras;
    public final AdCallbackAdapter callback;
    public AppOpenAdCallback(final AdmobAppOpenAdProvider owner,
                             final String preloadId, final LoadedAppOpenAd ad,
                             final String scene, final String requestId,
                             final Bundle extras, final AdCallbackAdapter callback) {
        this.owner = owner;
        this.preloadId = preloadId;
        this.ad = ad;
        this.scene = scene;
        this.requestId = requestId;
        this.extras = extras;
        this.callback = callback;
    }
    @Override
    public final void onAdPaid(final AdRevenueValue adValue) {
        // Only logged, as the rewarded ad's paid event is (TaskRunner kind 23 is the show failure).
        AdmobAppOpenAdProvider.LOG.debug("==> onAdPaid");
    }
    @Override
    public final void onAdShowedFullScreenContent() {
        // Putting the ad first in the arguments selects mode 0 of AppOpenAdEventRunnable, the
        // shown path.
        AppContextHolder.post(new AppOpenAdEventRunnable(this.ad, this.callback, this.scene, this.requestId, this.extras));
    }
    @Override
    public final void onAdFailedToShowFullScreenContent(final AdError2 adError) {
        AppContextHolder.post(new com.applovin.impl.mediation.k_2(this, this.preloadId, this.ad, adError, this.scene, this.requestId, this.extras));
    }
    @Override
    public final void onAdDismissedFullScreenContent() {
        // Putting the ad last selects mode 1, the dismissed path, which also destroys the ad after
        // notifying.
        AppContextHolder.post(new AppOpenAdEventRunnable(this.callback, this.scene, this.requestId, this.extras, this.ad));
    }
    @Override
    public final void onAdClicked() {
        // Mode 0 makes AdClickedRunnable log through the app-open logger and tag the event
        // AdType.AppOpen.
        AppContextHolder.post(new AdClickedRunnable(0, this.scene, this.requestId, this.extras));
    }
    @Override
    public final void onAdImpression() {
        AdmobAppOpenAdProvider.LOG.debug("==> onAdImpression");
    }
}
