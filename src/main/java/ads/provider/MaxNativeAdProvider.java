/*
 * Keeps at most one preloaded MAX native ad and its loader for either the full-screen or the
 * inline slot, chosen by isFullScreen. doLoadAd runs a chain of guards and then starts a load.
 * NativeAdLoadListener writes the result back into ad, loader, loadedTime and loadStartTime. A
 * finished ad is handed to a waiting MaxNativeAdPresenter either by addPresenter or directly by
 * the listener; in both cases the provider drops its references and immediately preloads the next
 * ad.
 */
package ads.provider;

import android.os.SystemClock;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.google.firebase.perf.metrics.Trace;
import com.welvelix.common.ui.activity.ThemedBaseActivity;

import ads3.AdPresenterRegistrar;
import ads3.AdRetryHelper;
import ads3.AdsConfig;
import ads3.AdsManager;
import ads3.AdsUtils;
import ads3.AppStateController;
import ads3.DelegatingCallbacks;
import ads3.NativePresenter;
import app.core3.AppLogger;
import perf.PerformanceTracer;

public final class MaxNativeAdProvider implements AdPresenterRegistrar {
    public MaxAd ad;
    public final AdsManager config;
    /**
     * Decides whether FullScreenNative or Native is reported, which TaggedHolder slot the listener
     * looks up, and what is passed to the presenter.
     */
    public final boolean isFullScreen;

    public static final AppLogger LOG = new AppLogger("MaxNativeAdProvider");
    public final AdRetryHelper retryHelper = new AdRetryHelper();
    /**
     * Zero means no load is in flight; it is set from elapsedRealtime when a load starts and reset
     * to zero by both listener outcomes.
     */
    public long loadStartTime = 0;
    public long loadedTime = 0;
    public MaxNativeAdLoader loader = null;
    public Trace trace = null;

    public MaxNativeAdProvider(boolean z) {
        this.isFullScreen = z;
        this.config = AdsManager.getInstance();
    }

    @Override
    public final boolean isAdReady() {
        // Freshness is decided by AdsUtils.isWithinHours with 4 and loadedTime; the loader is not
        // checked here, although addPresenter also needs it.
        return this.ad != null && AdsUtils.isWithinHours(4, this.loadedTime);
    }

    @Override
    public final void addPresenter(NativePresenter nativePresenter) {
        MaxAd maxAd = this.ad;
        if (maxAd != null) {
            MaxNativeAdLoader maxNativeAdLoader = this.loader;
            // Any other presenter type is ignored, and the ad stays cached for a later call.
            if (maxNativeAdLoader != null && (nativePresenter instanceof MaxNativeAdPresenter)) {
                ((MaxNativeAdPresenter) nativePresenter).onAdLoaded(this.isFullScreen, maxAd, maxNativeAdLoader);
                // Both references are cleared before doLoadAd: otherwise isAdReady would still be
                // true and the load would be skipped, and doLoadAd's cleanup would destroy the ad
                // just handed over.
                this.ad = null;
                this.loader = null;
                doLoadAd();
            }
        }
    }

    @Override
    public final void pauseLoading() {
        LOG.debug("==> pauseLoadAd");
        // Only retry state is reset; loadStartTime and the loader are left alone, so a request
        // already sent still completes through its listener.
        this.retryHelper.reset();
    }

    @Override
    public final void resumeLoading() {
        LOG.debug("==> resumeLoadAd");
        // Mirrors the ready and in-flight guards of doLoadAd, but goes through loadAd so the retry
        // count starts again.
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
        // Each skip below returns without setting loadStartTime or scheduling a retry, so nothing
        // more happens until another call reaches doLoadAd.
        if (adsConfig == null) {
            return;
        }
        String str = adsConfig.nativeAdUnitId;
        if (TextUtils.isEmpty(str)) {
            appLogger.debug("NativeAdUnitId is empty, do not load");
            return;
        }
        if (isAdReady()) {
            appLogger.debug("Skip loading, already loaded");
            return;
        }
        // Example: a load started at elapsedRealtime 100,000 ms still counts as in flight at
        // 130,000 (30,000 < 60,000) but not at 170,000, so a load that never calls back blocks new
        // loads for at most one minute.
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
        // The loader is built with the held activity as its context, so no load starts while no
        // activity is held.
        ThemedBaseActivity themedBaseActivity = (ThemedBaseActivity) DelegatingCallbacks.getInstance().target;
        if (themedBaseActivity == null) {
            appLogger.debug("HeldActivity is empty, do not load");
            return;
        }
        // A stale ad from an earlier load is destroyed through its loader before a new loader
        // replaces it.
        if (this.loader != null && this.ad != null) {
            this.loader.destroy(this.ad);
            this.ad = null;
        }
        // The start time is set before loadAd, so a second call that arrives meanwhile sees the
        // load as in flight.
        this.loadStartTime = SystemClock.elapsedRealtime();
        MaxNativeAdLoader maxNativeAdLoader = new MaxNativeAdLoader(str, themedBaseActivity);
        this.loader = maxNativeAdLoader;
        maxNativeAdLoader.setNativeAdListener(new NativeAdLoadListener(this));
        this.loader.loadAd();
        PerformanceTracer.getInstance();
        // NativeAdLoadListener stops this trace when the ad loads.
        Trace trace = PerformanceTracer.newTrace("MaxNativeAdLoad");
        this.trace = trace;
        trace.start();
    }

    @Override
    public final void loadAd() {
        // Resets the retry count before a fresh attempt; doLoadAd itself leaves the count alone.
        this.retryHelper.reset();
        doLoadAd();
    }
}
