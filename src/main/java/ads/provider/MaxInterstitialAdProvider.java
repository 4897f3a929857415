/*
 * Loads and shows Max interstitial ads. doLoadAd needs a config with an interstitial unit id, no
 * ready ad, no load started in the last minute, the app in the foreground, platform permission and
 * a held activity. It then creates a new MaxInterstitialAd, records loadStartMillis, loads the ad
 * and starts a performance trace. showAd checks the show gate and readiness, then attaches an
 * AdRouter, scene, impression id and any revenue extras before showing. loadAd and pauseLoading
 * reset the retry helper.
 */
package ads.provider;

import android.app.Activity;
import android.app.Application;
import android.os.BaseBundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.firebase.perf.metrics.Trace;
import com.moloco.sdk.internal.publisher.e0_2;
import com.welvelix.common.ui.activity.ThemedBaseActivity;

import ads3.AdRetryHelper;
import ads3.AdsConfig;
import ads3.AdsManager;
import ads3.AdsUtils;
import ads3.AppStateController;
import ads3.DelegatingCallbacks;
import ads3.FullScreenAdListener;
import ads3.InterstitialAdPresenter;

import ads5.AdController;

import app.ads.core.AdRouter;
import app.core3.AppLogger;
import perf.PerformanceTracer;
import adtype.AdType;

import java.util.UUID;

public final class MaxInterstitialAdProvider implements InterstitialAdPresenter {
    public static final AppLogger logger = new AppLogger("MaxInterstitialAdProvider");
    public final AdsManager adConfig;
    public final AdRetryHelper retryPolicy;
    public MaxInterstitialAd maxInterstitialAd;
    public long loadStartMillis;
    public Trace trace;
    /**
     * Load time that isAdReady tests with a four-hour window through AdsUtils.isWithinHours.
     */
    public long loadedTimeMillis;

    public MaxInterstitialAdProvider() {
        adConfig = AdsManager.getInstance();
        retryPolicy = new AdRetryHelper();
    }

    @Override // ads3.InterstitialAdPresenter
    public final boolean isAdReady() {
        return maxInterstitialAd != null && maxInterstitialAd.isReady() && AdsUtils.isWithinHours(4, loadedTimeMillis);
    }

    @Override // ads3.InterstitialAdPresenter
    public final void showAd(Activity activity, String scene, FullScreenAdListener listener) {
        Application activeActivity = (Application) adConfig.adPlatform.application;
        AdType adType = AdType.Interstitial;
        // The show gate runs first, so a blocked scene fails even when an ad is ready, and that ad
        // stays available for a later call.
        if (!AdController.canShowAd(activeActivity, adType, scene)) {
            logger.debug("Skip showAd, should not show");
            listener.onAdFailed();
            return;
        }

        if (!isAdReady()) {
            logger.error("Interstitial Ad is not ready, fail to to show", null);
            listener.onAdFailed();
            return;
        }

        if (maxInterstitialAd == null) {
            logger.error("mInterstitialAd is null, should not be here", null);
            listener.onAdFailed();
            return;
        }

        // A new impression id is made for each show, and the same id goes to the router, the
        // "impression_id" local extra and the revenue listener.
        String impressionId = UUID.randomUUID().toString();
        // The listener's extras are read once and shared by the router, the local extra and the
        // revenue listener.
        BaseBundle extras = listener.getExtras();

        maxInterstitialAd.setListener(new AdRouter(this, listener, scene, impressionId, extras, 12));
        maxInterstitialAd.setLocalExtraParameter("scene", scene);
        maxInterstitialAd.setLocalExtraParameter("impression_id", impressionId);
        // A null or empty bundle is not forwarded as the "ad_revenue_extra" local parameter.
        if (extras != null && !extras.isEmpty()) {
            maxInterstitialAd.setLocalExtraParameter("ad_revenue_extra", extras);
        }
        maxInterstitialAd.setRevenueListener(new androidx.fragment.app.e_2(6, activity, scene, impressionId, extras));
        maxInterstitialAd.showAd();
    }

    @Override // ads3.InterstitialAdPresenter
    public final void pauseLoading() {
        logger.debug("==> pauseLoadAd");
        retryPolicy.reset();
    }

    @Override // ads3.InterstitialAdPresenter
    public final void resumeLoading() {
        logger.debug("==> resumeLoadAd");
        // With loadStartMillis at 0 and no ready ad, a load starts. A load started 20,000 ms ago
        // is left to finish instead.
        if (isAdReady() || (this.loadStartMillis > 0 && SystemClock.elapsedRealtime() - this.loadStartMillis < 60000)) {
            logger.debug("Is ready or loading, no need to load ad");
        } else {
            loadAd();
        }
    }

    @Override // ads3.InterstitialAdPresenter
    public final void loadAd() {
        retryPolicy.reset();
        doLoadAd();
    }

    public final void doLoadAd() {
        logger.debug("==> doLoadAd, retriedTimes: " + (long) retryPolicy.retryCount);
        AdsConfig adsConfig = adConfig.adConfig;
        if (adsConfig == null) {
            return;
        }
        String interstitialAdUnitId = adsConfig.interstitialAdUnitId;
        // The unit id is checked before readiness, so an empty id returns early even while a
        // previously loaded ad is still ready.
        if (TextUtils.isEmpty(interstitialAdUnitId)) {
            logger.debug("InterstitialAdUnitId is empty, do not load");
            return;
        }
        logger.debug("UnitId: " + interstitialAdUnitId);
        if (isAdReady()) {
            logger.debug("Skip loading, already loaded");
        } else if (loadStartMillis > 0 && SystemClock.elapsedRealtime() - loadStartMillis < 60000) {
            // A load started less than a minute ago is still in progress.
        } else {
            if (!AppStateController.isAppInForeground()) {
                logger.debug("Skip loading, not foreground");
                return;
            }

            if (!AdsManager.getInstance().adPlatform.canLoadAd()) {
                logger.debug("Skip loading, should not load");
                return;
            }

            // Loading needs a held activity. Without one, the load is skipped and loadStartMillis
            // is left unchanged, so the next call can try again straight away.
            ThemedBaseActivity activity = (ThemedBaseActivity) DelegatingCallbacks.getInstance().target;
            if (activity == null) {
                logger.debug("HeldActivity is empty, do not load");
            } else {
                // The start time is set only when a load is actually issued, so earlier early
                // returns never start the one-minute block.
                loadStartMillis = SystemClock.elapsedRealtime();
                // Each load creates a new ad object bound to the held activity, and its listener
                // is attached before loadAd is called.
                maxInterstitialAd = new MaxInterstitialAd(interstitialAdUnitId, activity);
                maxInterstitialAd.setListener(new e0_2(this, 5));
                maxInterstitialAd.loadAd();
                PerformanceTracer.getInstance().getClass();
                trace = PerformanceTracer.startTrace("MaxInterstitialAdLoad");
                trace.start();
            }
        }
    }
}
