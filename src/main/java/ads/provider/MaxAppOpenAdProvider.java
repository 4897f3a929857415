/*
 * Coordinates app-open ads across an Admob loader and a Max loader. doLoadAd picks one source and
 * checks foreground state and platform permission. It then records the load start, requests the ad
 * and starts a performance trace. show prefers whichever loader holds an available ad, Admob
 * first, and routes that show through an AdRouter with a fresh impression id. loadStartMillis
 * limits new loads to one per minute, and loadAd and pauseLoading both reset retryPolicy.
 */
package ads.provider;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import ads3.AdRetryHelper;
import ads3.AdsConfig;
import ads3.AdsManager;
import ads3.AdsUtils;
import ads3.AppStateController;
import ads3.FullScreenAdListener;
import ads3.InterstitialAd2;

import ads5.AdController;

import app.ads.core.AdRouter;
import app.core3.AppLogger;
import app.drama.feed.AdCallbackAdapter;
import app.util4.MultiTypeHolder;
import perf.PerformanceTracer;
import adtype.AdType;

import com.google.firebase.perf.metrics.Trace;

import java.util.UUID;

public final class MaxAppOpenAdProvider implements InterstitialAd2 {
    public static final AppLogger logger = new AppLogger("MaxAppOpenAdProvider");
    public final Context appContext;
    public final AdsManager adConfig;
    public final MaxAppOpenAdLoader maxLoader;
    public final AdmobAppOpenAdLoader admobLoader;
    public final AdRetryHelper retryPolicy;
    public long loadStartMillis;
    public Trace loadTrace;
    public long admobLoadTimeMillis;

    /**
     * Only the application context is stored here, but the Max loader receives the context exactly
     * as passed.
     */
    public MaxAppOpenAdProvider(Context context) {
        this.appContext = context.getApplicationContext();
        this.adConfig = AdsManager.getInstance();
        this.retryPolicy = new AdRetryHelper();
        this.maxLoader = new MaxAppOpenAdLoader(context);
        AdmobAppOpenAdLoader admobLoader = new AdmobAppOpenAdLoader();
        admobLoader.loadedTimeMillis=0;
        this.admobLoader = admobLoader;
    }

    @Override // ads3.InterstitialAd2
    public final void pauseLoading() {
        logger.debug("==> pauseLoadAd");
        retryPolicy.reset();
    }

    @Override // ads3.InterstitialAd2
    public final void resumeLoading() {
        logger.debug("==> resumeLoadAd");
        // A load starts only when no ad is ready and no load began in the last minute. A load
        // started 30,000 ms ago blocks a new one, one started 60,000 ms ago does not, and a
        // loadStartMillis of 0 means no load has started.
        if (!isAdReady() && (loadStartMillis <= 0 || SystemClock.elapsedRealtime() - loadStartMillis >= 60000)) {
            loadAd();
        } else {
            logger.debug("Is ready or loading, no need to load ad");
        }
    }

    @Override // ads3.InterstitialAd2
    public final boolean isAdReady() {
        // Admob is checked before Max. Either available loader counts as ready only when
        // admobLoadTimeMillis also passes the four-hour check.
        AppOpenAdLoader admobAppOpenAdLoader = admobLoader.isAdAvailable() ? admobLoader : !maxLoader.isAdAvailable() ? null : maxLoader;
        return admobAppOpenAdLoader != null && AdsUtils.isWithinHours(4, admobLoadTimeMillis);
    }

    @Override // ads3.InterstitialAd2
    public final void show(Activity activity, String scene, FullScreenAdListener fullScreenAdListener) {
        AdCallbackAdapter listener = (AdCallbackAdapter) fullScreenAdListener;
        AppOpenAdLoader admobAppOpenAdLoader;
        logger.debug("==> showAd, activity: " + activity + ", scene: " + scene);

        // The show gate runs before any loader is checked, so a blocked scene fails without
        // touching either ad.
        if (!AdController.canShowAd((Application) adConfig.adPlatform.application, AdType.AppOpen, scene)) {
            logger.debug("Skip showAd, should not show");
            listener.onShowFailed();
            return;
        }

        // One impression id is made per show, and the same id goes to the chosen loader's
        // ShowParams, its showAd call and the AdRouter.
        String impressionId = UUID.randomUUID().toString();
        admobAppOpenAdLoader = admobLoader;
        // Admob wins when both loaders hold an ad; Max is used only when Admob has none.
        if (admobLoader.isAdAvailable()) {
            logger.debug("Show with Admob");
            admobLoader.showParams = new ShowParams(this, scene, impressionId, null);
        } else {
            admobAppOpenAdLoader = maxLoader;
            if (maxLoader.isAdAvailable()) {
                logger.debug("Show with Max");
                maxLoader.showParams = new ShowParams(this, scene, impressionId, null);
            } else {
                admobAppOpenAdLoader = null;
            }
        }

        if (admobAppOpenAdLoader == null) {
            logger.error("AppOpen Ad is not ready, fail to show", null);
            listener.onShowFailed();
            return;
        }

        admobAppOpenAdLoader.showAd(activity, scene, impressionId, new AdRouter(this, scene, listener, impressionId, null, 11));
    }

    @Override // ads3.InterstitialAd2
    public final void loadAd() {
        // Resetting here starts a fresh retry sequence for each outside load request, whereas
        // calling doLoadAd alone keeps the current retry count.
        retryPolicy.reset();
        doLoadAd();
    }

    public final void doLoadAd() {
        String appOpenAdUnitId;
        logger.debug("==> doLoadAd, retriedTimes: " + (long) retryPolicy.retryCount);
        AdsConfig adsConfig = adConfig.adConfig;
        if (adsConfig == null) {
            return;
        }
        if (isAdReady()) {
            logger.debug("Skip loading, already loaded");
            return;
        }
        // A load that started less than 60,000 ms ago blocks a new one. After that, a new load may
        // start even if no result has arrived.
        if (loadStartMillis > 0 && SystemClock.elapsedRealtime() - loadStartMillis < 60000) {
            logger.debug("Skip loading, already loading");
            return;
        }

        AppOpenAdLoader admobAppOpenAdLoader;
        // Admob is chosen when the manager is not initialized, the Max unit id is empty, or the
        // config forces the Admob fallback. For example, an initialized manager with a Max id set
        // and the fallback off loads with Max.
        if (!adConfig.initialized || TextUtils.isEmpty(adsConfig.appOpenAdUnitId) || adsConfig.appOpenAdmobAlwaysFallback) {
            logger.debug("Load with Admob");
            admobAppOpenAdLoader = admobLoader;
            appOpenAdUnitId = adConfig.adConfig.appOpenAdUnitIdAdmobFallback;
        } else {
            logger.debug("Load with Max");
            admobAppOpenAdLoader = maxLoader;
            appOpenAdUnitId = adConfig.adConfig.appOpenAdUnitId;
        }

        // The chosen id is checked after the source is picked, so an empty Admob fallback id stops
        // the load even when a Max id is configured.
        if (TextUtils.isEmpty(appOpenAdUnitId)) {
            logger.debug("AppOpenAdUnitId is empty, do not load");
            return;
        }
        if (!AppStateController.isAppInForeground()) {
            logger.debug("Skip loading, not foreground");
            return;
        }

        if (!adConfig.adPlatform.canLoadAd()) {
            logger.debug("Skip loading, should not load");
            return;
        }

        // The start time is recorded before the loader is called, so the one-minute throttle
        // applies even when the loader reports back at once, as the Admob loader does when an ad
        // is already held.
        loadStartMillis = SystemClock.elapsedRealtime();
        admobAppOpenAdLoader.loadAd(new MultiTypeHolder(this, 12), appOpenAdUnitId);

        // The singleton is fetched and discarded; the trace comes from the static startTrace and
        // is kept in loadTrace.
        PerformanceTracer.getInstance().getClass();
        this.loadTrace = PerformanceTracer.startTrace("MaxAppOpenAdLoad");
        loadTrace.start();
    }
}
