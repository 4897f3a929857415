/*
 * Loads and shows app open ads through a preloader kept in AppOpenPreloaderRegistry, keyed by the
 * ad unit id stored in preloadId. loadAd registers a new AppOpenPreloader for the configured unit
 * and destroys any preloader left under an older id. isAdReady counts what that preloader holds,
 * and show polls one ad from it and attaches an AppOpenAdCallback before displaying it.
 * pauseLoadAd and resumeLoadAd pause or resume that same preloader. lastLoadTimeMillis and
 * loadTrace are shared by load, pause and resume to throttle reloads to one per 60 seconds and to
 * time the load.
 */
package admob.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.firebase.perf.metrics.Trace;

import java.util.HashMap;
import java.util.UUID;

import mobileads.AdRequestBuilder;
import adsdk.ContentUrlRequest;

import ads.AdProvider;
import ads3.AdsConfig;
import ads3.AdsManager;
import ads3.AppStateController;
import ads3.FullScreenAdListener;

import appopen.LoadedAppOpenAd;
import app.drama.feed.AdCallbackAdapter;
import ads5.AdController;
import app.core3.AppLogger;
import dispatch.CallbackDispatcher;
import app.ads3.MobileAdsInitializer;

import perf.PerformanceTracer;

import app.ads.preload.AdPreloader;
import app.ads.preload.AppOpenPreloader;
import app.ads.preload.AppOpenPreloaderRegistry;

import adtype.AdType;

public final class AdmobAppOpenAdProvider implements AdProvider {
    public static final AppLogger LOG;
    public final Context context;
    /**
     * Ad unit id of the preloader this provider started. It is null until loadAd passes its
     * checks, and it is reset when the unit changes or the registered preloader is found without
     * config.
     */
    public String preloadId;
    public final AdsManager adManager;
    /**
     * SystemClock.elapsedRealtime of the last load attempt, or 0 when cleared. A value less than
     * 60000 ms old makes resumeLoadAd treat the ad as still loading.
     */
    public long lastLoadTimeMillis;
    /**
     * Performance trace started when a load begins and stopped only by pauseLoadAd. A non-null
     * value means a trace is already running, so no second one is started.
     */
    public Trace loadTrace;
    static {
        LOG = new AppLogger("AdmobAppOpenAdProvider");
    }
    public AdmobAppOpenAdProvider(final Context context) {
        this.context = context.getApplicationContext();
        this.adManager = AdsManager.getInstance();
    }
    @Override
    public final boolean isAdReady() {
        // Ready means a preloader exists under preloadId and reports at least one available ad. A
        // missing preloader counts as zero, so an id whose preloader was removed reads as not
        // ready.
        boolean ready = false;
        if (this.preloadId != null) {
            final AdPreloader value = AppOpenPreloaderRegistry.get(this.preloadId);
            int availableCount;
            if (value == null) {
                availableCount = 0;
            } else {
                availableCount = value.getAvailableCount();
            }
            if (availableCount > 0) {
                ready = true;
            }
        }
        return ready;
    }
    @Override
    public final void show(final Activity activity, final String scene, final FullScreenAdListener listener) {
        // The listener must be an AdCallbackAdapter; any other FullScreenAdListener fails this
        // cast with ClassCastException.
        final AdCallbackAdapter adCallbackAdapter = (AdCallbackAdapter) listener;
        LOG.debug("==> showAd, activity: " + activity + ", scene: " + scene);
        // The checks run in order: scene policy, then readiness, then the stored id. Each early
        // exit reports onShowFailed to the listener before returning.
        if (!AdController.canShowAd((Application) this.adManager.adPlatform.target, AdType.AppOpen, scene)) {
            LOG.debug("Skip showAd, should not show");
            adCallbackAdapter.onShowFailed();
            return;
        }
        if (!this.isAdReady()) {
            LOG.error("AppOpen Ad is not ready, fail to show", null);
            adCallbackAdapter.onShowFailed();
            return;
        }
        // preloadId is copied into a local so the same id is used for the poll and for the
        // callback.
        final String preloadId = this.preloadId;
        if (preloadId == null) {
            LOG.error("PreloadId is null, fail to show", null);
            adCallbackAdapter.onShowFailed();
            return;
        }
        final AdPreloader value = AppOpenPreloaderRegistry.get(preloadId);
        LoadedAppOpenAd pollAd;
        if (value == null) {
            pollAd = null;
        } else {
            // pollAd takes an ad out of the preloader. Its result is still checked for null
            // because readiness was tested in a separate lookup.
            pollAd = (LoadedAppOpenAd) value.pollAd();
        }
        if (pollAd == null) {
            LOG.error("pollAd returned null, fail to show", null);
            adCallbackAdapter.onShowFailed();
            return;
        }
        // The callback gets this provider, the preload id, the polled ad, the scene, a fresh
        // random UUID and null extras. It is set before show so that the display events reach it.
        pollAd.setAdEventCallback(new AppOpenAdCallback(this, preloadId, pollAd, scene, UUID.randomUUID().toString(), null, adCallbackAdapter));
        pollAd.show(activity);
    }
    @Override
    public final void pauseLoadAd() {
        LOG.debug("==> pauseLoadAd");
        if (this.preloadId != null) {
            LOG.debug("Pause preloader: " + this.preloadId + ", isAdReady: " + this.isAdReady());
            final AdPreloader value = AppOpenPreloaderRegistry.get(this.preloadId);
            if (value != null) {
                value.pause();
            }
            // Clearing the timestamp means the next resumeLoadAd is not held back by the 60-second
            // window.
            this.lastLoadTimeMillis = 0L;
            final Trace loadTrace = this.loadTrace;
            if (loadTrace != null) {
                // Stopping and nulling the trace ends this load timing; a later resumeLoadAd or
                // loadAd starts a new one.
                loadTrace.stop();
                this.loadTrace = null;
            }
        }
    }
    @Override
    public final void resumeLoadAd() {
        LOG.debug("==> resumeLoadAd");
        // Without ad config nothing can be loaded, so resume does nothing until config is set.
        if (this.adManager.adConfig == null) {
            return;
        }
        if (!this.canLoad()) {
            return;
        }
        if (this.preloadId != null) {
            final AdPreloader value = AppOpenPreloaderRegistry.get(this.preloadId);
            Object config;
            if (value == null) {
                config = null;
            } else {
                config = value.config;
            }
            // An existing preloader is resumed instead of starting a new load
            if (config != null) {
                final AdPreloader value2 = AppOpenPreloaderRegistry.get(this.preloadId);
                if (value2 != null) {
                    value2.resume();
                }
                // Example: last load at 100000 ms and now at 130000 ms gives a gap of 30000, which
                // is under 60000, so the method returns. At 170000 ms the gap is 70000, and the
                // method only refreshes the timestamp and trace. This branch never calls loadAd
                // after resuming the preloader.
                if (this.isAdReady() || (this.lastLoadTimeMillis > 0L && SystemClock.elapsedRealtime() - this.lastLoadTimeMillis < 60000L)) {
                    LOG.debug("Is ready or loading, no need to load ad");
                    return;
                }
                this.lastLoadTimeMillis = SystemClock.elapsedRealtime();
                if (this.loadTrace != null) {
                    return;
                }
                this.loadTrace = PerformanceTracer.getInstance().newTrace("AdmobAppOpenAdLoad");
                this.loadTrace.start();
                return;
            }
        }
        // Reached when no preloadId is set or its preloader has no config. loadAd runs only if no
        // ad is ready and the last attempt is absent or at least 60000 ms old.
        if (!this.isAdReady() && (this.lastLoadTimeMillis <= 0L || SystemClock.elapsedRealtime() - this.lastLoadTimeMillis >= 60000L)) {
            this.loadAd();
            return;
        }
        LOG.debug("Is ready or loading, no need to load ad");
    }
    /**
     * Loading needs both the app in the foreground and the ad platform's canLoadAd; resumeLoadAd
     * and loadAd both check this.
     */
    public final boolean canLoad() {
        if (!AppStateController.isAppInForeground()) {
            LOG.debug("Skip loading, not foreground");
            return false;
        }
        if (!this.adManager.adPlatform.canLoadAd()) {
            LOG.debug("Skip loading, should not load");
            return false;
        }
        return true;
    }
    @Override
    public final void loadAd() {
        LOG.debug("==> doLoadAd");
        // Loading before MobileAds initialization is skipped without side effects, so a later call
        // has to start it.
        if (!MobileAdsInitializer.isInitialized()) {
            LOG.debug("MobileAds is not initialized yet, skip loading");
            return;
        }
        final AdsConfig adConfig = this.adManager.adConfig;
        if (adConfig == null) {
            return;
        }
        // The unit id comes from AdmobUtils, given the AppOpen type and the configured id. An
        // empty result stops here before any preloader state is touched.
        final String adUnitId = AdmobUtils.getAdUnitId(AdType.AppOpen, adConfig.appOpenAdUnitId);
        if (TextUtils.isEmpty((CharSequence) adUnitId)) {
            LOG.debug("AppOpenAdUnitId is empty, do not load");
            return;
        }
        if (!this.canLoad()) {
            return;
        }
        // When the configured unit differs from the stored one, the old preloader is removed from
        // the registry under its lock and destroyed outside it. The state is then reset so a fresh
        // preloader is built below.
        if (this.preloadId != null && !this.preloadId.equals(adUnitId)) {
            net.pubnative.lite.sdk.a_2.s(new StringBuilder("Ad unit id changed, destroy the previous preloader: "),
                    this.preloadId, LOG);
            final String previousId = this.preloadId;
            AdPreloader previous;
            synchronized (AppOpenPreloaderRegistry.lock) {
                previous = AppOpenPreloaderRegistry.preloaders.remove(previousId);
            }
            if (previous != null) {
                previous.destroy();
            }
            this.preloadId = null;
            this.lastLoadTimeMillis = 0L;
        }
        // For an unchanged unit, a registered preloader with config means loading has already
        // started. Otherwise the stale id is cleared and the preloader is rebuilt.
        if (this.preloadId != null) {
            final AdPreloader value = AppOpenPreloaderRegistry.get(this.preloadId);
            Object config;
            if (value == null) {
                config = null;
            } else {
                config = value.config;
            }
            if (config != null) {
                LOG.debug("Skip loading, preloading already started");
                return;
            }
            net.pubnative.lite.sdk.a_2.s(new StringBuilder("Preloader is gone, restart it: "), this.preloadId, LOG);
            this.preloadId = null;
            this.lastLoadTimeMillis = 0L;
        }
        // The timestamp and preloadId are set before registration, so even a failed registration
        // counts as an attempt for the 60-second throttle.
        this.lastLoadTimeMillis = SystemClock.elapsedRealtime();
        this.preloadId = adUnitId;
        final AdRequestBuilder requestBuilder = new AdRequestBuilder(adUnitId);
        AdmobUtils.addContentUrls(requestBuilder);
        // The preload buffer size is taken from admobAppOpenPreloadBufferSize in the config.
        final ContentUrlRequest preloadConfig = new ContentUrlRequest(requestBuilder.build(), adConfig.admobAppOpenPreloadBufferSize);
        final CallbackDispatcher dispatcher = new CallbackDispatcher(this, 27);
        final AdPreloader preloader = new AppOpenPreloader(adUnitId, preloadConfig, dispatcher, AppOpenPreloaderRegistry.logger,
                "app open", "app open ads", "No loaded app open ad available", "Failed to start app open load");
        // Only one preloader is registered per ad unit id
        boolean registered = false;
        synchronized (AppOpenPreloaderRegistry.lock) {
            final HashMap preloaders = AppOpenPreloaderRegistry.preloaders;
            if (!preloaders.containsKey(adUnitId)) {
                preloaders.put(adUnitId, preloader);
                registered = true;
            }
        }
        // Only a preloader that was actually registered starts loading. If another preloader
        // already held this id, the new one stays unregistered and is never started.
        if (registered) {
            preloader.maybeLoad();
        } else {
            LOG.warn("AdmobAppOpenAdPreloader.start returned false for: ".concat(adUnitId), null);
        }
        // Load timing starts only once; a trace still running from an earlier load is kept.
        if (this.loadTrace == null) {
            this.loadTrace = PerformanceTracer.getInstance().newTrace("AdmobAppOpenAdLoad");
            this.loadTrace.start();
        }
    }
}
