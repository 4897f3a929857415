/*
 * Preloads one rewarded interstitial ad, built with AdRequestBuilder and
 * RewardedInterstitialAd.load rather than a MAX loader. doLoadAd runs the same guards as the MAX
 * providers, adds a check that MobileAdsInitializer has finished, and then attaches the content
 * URLs held by PresenterQueue to the request. Results come back through the AdLoaderHost
 * callbacks: onAdLoaded stores the ad and its load time, onAdFailedToLoad schedules a retry, and
 * both clear loadStartTime.
 */
package ads.provider;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.welvelix.common.ui.activity.ThemedBaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import ads3.AdRetryHelper;
import ads3.AdsConfig;
import ads3.AdsManager;
import ads3.AdsUtils;
import ads3.AppOpenAdPresenter;
import ads3.AppStateController;
import ads3.DelegatingCallbacks;
import ads3.PresenterQueue;
import app.ads3.MobileAdsInitializer;
import app.core3.AppLogger;
import app.dispatch4.DispatchHolder;
import app.push.TaskAdapter;
import adload.LoadedAd;
import adloading.LoadError;
import loader.AdLoaderHost;
import rewardedinterstitial.RewardedInterstitialAd;
import mobileads.AdRequestBuilder;

public final class MaxRewardedInterstitialAdProvider implements AppOpenAdPresenter, AdLoaderHost {
    public final Context appContext;
    public final AdsManager config;
    public RewardedInterstitialAd ad;

    public static final AppLogger LOG = new AppLogger("MaxRewardedInterstitialAdProvider");
    public final AdRetryHelper retryHelper;
    public long loadStartTime = 0;
    public long loadedTime = 0;

    public MaxRewardedInterstitialAdProvider(Context context) {
        // The context is reduced to its application context, so holding it does not keep an
        // activity alive.
        this.appContext = context.getApplicationContext();
        this.config = AdsManager.getInstance();
        this.retryHelper = new AdRetryHelper();
    }

    @Override
    public final boolean isAdReady() {
        // Readiness needs only a stored ad and the age check; there is no SDK readiness call here.
        return this.ad != null && AdsUtils.isWithinHours(4, this.loadedTime);
    }

    @Override
    public final void pauseLoading() {
        LOG.debug("==> pauseLoadAd");
        // Only retry state is reset; an outstanding request still reports back through the
        // callbacks below.
        this.retryHelper.reset();
    }

    @Override
    public final void resumeLoading() {
        LOG.debug("==> resumeLoadAd");
        // Same 60,000 ms in-flight window as in doLoadAd; loading goes through loadAd, so the
        // retry count starts again.
        if (isAdReady() || (this.loadStartTime > 0 && SystemClock.elapsedRealtime() - this.loadStartTime < 60000)) {
            LOG.debug("Is ready or loading, no need to load ad");
        } else {
            loadAd();
        }
    }

    public final void doLoadAd() {
        AppLogger appLogger = LOG;
        appLogger.debug("==> doLoadAd, retriedTimes: " + this.retryHelper.retryCount);
        AdsConfig adsConfig = this.config.adConfig;
        if (adsConfig == null) {
            return;
        }
        String str = adsConfig.rewardedInterstitialAdUnitId;
        if (TextUtils.isEmpty(str)) {
            appLogger.debug("RewardedInterstitialAdUnitId is empty, do not load");
            return;
        }
        if (isAdReady()) {
            appLogger.debug("Skip loading, already loaded");
            return;
        }
        if (this.loadStartTime > 0 && SystemClock.elapsedRealtime() - this.loadStartTime < 60000) {
            appLogger.debug("Skip loading, already loading");
            return;
        }
        if (!AppStateController.isAppInForeground()) {
            appLogger.debug("Skip loading, not foreground");
            return;
        }
        if (!this.config.adPlatform.canLoadAd()) {
            appLogger.debug("Skip loading, should not load");
            return;
        }
        // This is the only skip here that schedules a retry itself, and it returns before
        // loadStartTime is set, so the retry is not blocked by the in-flight guard.
        if (!MobileAdsInitializer.isInitialized()) {
            appLogger.debug("MobileAds is not initialized yet, retry later");
            this.retryHelper.scheduleRetry(new TaskAdapter(this, 11));
            return;
        }
        // The held activity is only checked; it is not passed to the request.
        if (((ThemedBaseActivity) DelegatingCallbacks.getInstance().target) == null) {
            appLogger.debug("HeldActivity is empty, do not load");
            return;
        }
        // The start time is set before the request, so overlapping calls see the load as in
        // flight.
        this.loadStartTime = SystemClock.elapsedRealtime();
        AdRequestBuilder adRequestBuilder = new AdRequestBuilder(str);
        // Content URLs shape the request: an empty list adds nothing, one URL is set as the
        // content URL, and two or more go in as neighboring URLs through a HashSet, so duplicates
        // collapse; for example [a, b, a] sends {a, b}.
        ArrayList presenters = PresenterQueue.getInstance().getPresenters();
        if (!presenters.isEmpty()) {
            if (presenters.size() == 1) {
                adRequestBuilder.setContentUrl((String) presenters.get(0));
                net.pubnative.lite.sdk.a_2.s(new StringBuilder("Request ad and add content url: "), (String) presenters.get(0), appLogger);
            } else {
                adRequestBuilder.setNeighboringContentUrls(new HashSet(presenters));
                appLogger.debug("Request ad and add content url: " + Arrays.toString(presenters.toArray(new String[0])));
            }
        }
        RewardedInterstitialAd.load(adRequestBuilder.build(), new DispatchHolder(this, str));
    }

    // Load results arrive on the main thread through the DispatchHolder made in doLoadAd.
    @Override
    public final void onAdLoaded(String adUnitId, LoadedAd loadedAd) {
        LOG.debug("==> onAdLoaded, adUnitId: " + adUnitId);
        // The cast expects a RewardedInterstitialAd; any other LoadedAd subtype would throw
        // ClassCastException.
        this.ad = (RewardedInterstitialAd) loadedAd;
        this.retryHelper.reset();
        this.loadedTime = SystemClock.elapsedRealtime();
        // Clearing loadStartTime ends the in-flight window at once rather than after 60,000 ms.
        this.loadStartTime = 0;
    }

    @Override
    public final void onAdFailedToLoad(String adUnitId, LoadError error) {
        LOG.error("==> onAdFailedToLoad, adUnitId: " + adUnitId + ", error: " + error, null);
        // loadStartTime is cleared before the retry is scheduled, so a later doLoadAd is not
        // rejected as already loading.
        this.loadStartTime = 0;
        this.retryHelper.scheduleRetry(new TaskAdapter(this, 11));
    }

    @Override
    public final void loadAd() {
        // Fresh attempts reset the retry count; doLoadAd alone leaves it unchanged.
        this.retryHelper.reset();
        doLoadAd();
    }
}
