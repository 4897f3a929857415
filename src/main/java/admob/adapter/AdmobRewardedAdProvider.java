/*
 * Rewarded version of the interstitial provider. It keeps a preloader for the rewarded ad unit in
 * RewardedPreloaderRegistry and shows ads taken from it. loadAd registers and starts a
 * RewardedPreloader under the registry lock, and isAdReady checks that preloader's available
 * count. pauseLoading and resumeLoading pause or resume the preloader, with lastLoadTimeMs
 * allowing at most one load attempt per 60 seconds. showAd passes one AtomicBoolean both to the
 * RewardedAdCallback and to the ActionAdapter given to show, so the two share a single reward
 * flag.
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
import java.util.concurrent.atomic.AtomicBoolean;

import app.core2.ActionAdapter;

import ads3.AdsConfig;
import ads3.AdsManager;
import ads3.AppStateController;
import ads3.RewardedAdPresenter;

import ads5.AdController;

import app.core3.AppLogger;

import ads4.ProgressDialogHelper;

import events.EventParams;

import mobileads.AdRequestBuilder;
import adsdk.ContentUrlRequest;

import adtype.AdType;

import perf.PerformanceTracer;

import app.ads.preload.AdPreloader;
import app.ads.preload.RewardedPreloader;
import app.ads.preload.RewardedPreloaderRegistry;

import rewarded.RewardedAd2;

import app.ads3.MobileAdsInitializer;

public final class AdmobRewardedAdProvider implements RewardedAdPresenter
{

    public static final AppLogger LOG = new AppLogger("AdmobRewardedAdProvider");

    public final Context context;
    public final AdsManager adsManager;

    /**
     * Registry key of the active preloader, set to the ad unit id in loadAd; null until then and
     * after the preloader is discarded.
     */
    public String preloadId;

    /**
     * elapsedRealtime of the last load attempt; 0 lets resumeLoading load immediately.
     */
    public long lastLoadTimeMs;
    /**
     * Load trace currently running, if any; pauseLoading stops and clears it.
     */
    public Trace loadTrace;

    public AdmobRewardedAdProvider(Context context)
    {
        this.context = context.getApplicationContext();
        this.adsManager = AdsManager.getInstance();
    }

    @Override
    public boolean isAdReady()
    {
        if (preloadId != null)
        {
            int count = 0;
            AdPreloader preloader = RewardedPreloaderRegistry.get(preloadId);
            if (preloader != null)
                count = preloader.getAvailableCount();
            return count > 0;
        }
        return false;
    }

    @Override
    public void showAd(Activity activity, ProgressDialogHelper rewardListener)
    {
        // The scene given to the show gate is always the fixed string R_Test.
        if (!AdController.canShowAd((Application) adsManager.adPlatform.target, AdType.Rewarded, "R_Test"))
        {
            LOG.debug("Skip showAd, should not show");
            return;
        }

        // On this path failures are only logged; rewardListener is not called.
        if (!isAdReady())
        {
            LOG.error("Rewarded Ad is not ready, fail to to show", null);
            return;
        }

        String preloadId = this.preloadId;
        if (preloadId == null)
        {
            LOG.error("PreloadId is null, fail to show", null);
            return;
        }

        RewardedAd2 ad = null;
        AdPreloader preloader = RewardedPreloaderRegistry.get(preloadId);
        // A null poll result, whether from a missing preloader or an empty pool, ends the call
        // like the checks above.
        if (preloader != null)
            ad = (RewardedAd2) preloader.pollAd();

        if (ad == null)
        {
            LOG.error("pollAd returned null, fail to show", null);
            return;
        }

        String requestId = UUID.randomUUID().toString();

        // Starts as false; the same instance goes to the callback as rewardGranted and to the
        // ActionAdapter passed to show.
        AtomicBoolean rewarded = new AtomicBoolean(false);

        RewardedAdCallback callback = new RewardedAdCallback(this, preloadId, ad, requestId, rewarded, rewardListener);
        // Attached before show so events raised during show reach the callback.
        ad.setAdEventCallback(callback);

        ad.show(activity, new ActionAdapter(rewarded, 8));
    }

    @Override
    public void pauseLoading()
    {
        LOG.debug("==> pauseLoadAd");
        if (preloadId != null)
        {
            AdPreloader preloader = RewardedPreloaderRegistry.get(preloadId);
            if (preloader != null)
                preloader.pause();
            // Reset so that after a pause the next resumeLoading is not held back by the 60-second
            // gap.
            lastLoadTimeMs = 0;
            if (loadTrace != null)
            {
                loadTrace.stop();
                loadTrace = null;
            }
        }
    }

    @Override
    public void resumeLoading()
    {
        LOG.debug("==> resumeLoadAd");
        if (shouldLoad())
        {
            AdPreloader preloader;
            if (preloadId != null)
            {
                // A live preloader with a config is resumed; only a missing or unconfigured one
                // falls through to loadAd.
                if ((preloader = RewardedPreloaderRegistry.get(preloadId)) != null && preloader.config != null)
                {
                    preloader = RewardedPreloaderRegistry.get(preloadId);
                    if (preloader != null)
                        preloader.resume();

                    // Example: last attempt at 5000 ms, now 80000 ms, no ad ready: 75000 >= 60000,
                    // so the stamp moves to 80000 and a trace starts if none is running; no ad
                    // request is made here.
                    if (!isAdReady() && (lastLoadTimeMs <= 0 || (SystemClock.elapsedRealtime() - lastLoadTimeMs) >= 60000))
                    {
                        lastLoadTimeMs = SystemClock.elapsedRealtime();
                        if (loadTrace != null)
                            return;
                        PerformanceTracer.getInstance();
                        loadTrace = PerformanceTracer.newTrace("AdmobRewardedAdLoad");
                        loadTrace.start();
                    }
                    return;
                }
            }

            // The preloader is missing or unconfigured here, so loadAd runs when no attempt is
            // stamped or at least 60 seconds have passed.
            if (!isAdReady() && (lastLoadTimeMs <= 0 || (SystemClock.elapsedRealtime() - lastLoadTimeMs) >= 60000))
            {
                loadAd();
            } else
            {
                LOG.debug("Is ready or loading, no need to load ad");
            }
        }
    }

    public boolean shouldLoad()
    {
        boolean isForeground = AppStateController.isAppInForeground();
        if (!isForeground)
        {
            LOG.debug("Skip loading, not foreground");
            return false;
        }

        if (!adsManager.adPlatform.canLoadAd())
        {
            LOG.debug("Skip loading, should not load");
            return false;
        }
        return true;
    }

    @Override
    public void loadAd()
    {
        LOG.debug("==> doLoadAd");
        if (!MobileAdsInitializer.isInitialized())
        {
            LOG.debug("MobileAds is not initialized yet, skip loading");
            return;
        }

        AdsConfig adsConfig = adsManager.adConfig;
        if (adsConfig == null)
        {
            return;
        }

        String adUnitId = AdmobUtils.getAdUnitId(AdType.Rewarded, adsConfig.rewardedAdUnitId);

        if (TextUtils.isEmpty(adUnitId))
        {
            LOG.debug("RewardedAdUnitId is empty, do not load");
            return;
        }

        if (!shouldLoad())
        {
            return;
        }

        // When the ad unit changes, the old preloader is removed under the lock and destroyed
        // after it, and the id and timestamp are reset.
        if (preloadId != null && !preloadId.equals(adUnitId))
        {
            LOG.debug("Ad unit id changed, destroy the previous preloader: " + preloadId);
            AdPreloader preloader;
            synchronized (RewardedPreloaderRegistry.lock)
            {
                preloader = (RewardedPreloader) RewardedPreloaderRegistry.preloaders.remove(preloadId);
            }
            if (preloader != null)
                preloader.destroy();
            preloadId = null;
            lastLoadTimeMs = 0;
        }

        AdPreloader currentPreloader;
        if (preloadId != null)
        {
            // A preloader that has left the registry or lost its config is rebuilt; a healthy one
            // ends the call.
            if ((currentPreloader = RewardedPreloaderRegistry.get(preloadId)) == null || currentPreloader.config == null)
            {
                LOG.debug("Preloader is gone on the SDK side, restart it: " + preloadId);
                preloadId = null;
                lastLoadTimeMs = 0;
            } else
            {
                LOG.debug("Skip loading, preloading already started");
                return;
            }
        }

        // preloadId is set before registration, so isAdReady and showAd look up this id whether or
        // not this instance wins registration.
        lastLoadTimeMs = SystemClock.elapsedRealtime();
        preloadId = adUnitId;

        AdRequestBuilder adRequestBuilder = new AdRequestBuilder(adUnitId);
        AdmobUtils.addContentUrls(adRequestBuilder);
        // Uses the configured rewarded preload buffer size.
        ContentUrlRequest request = new ContentUrlRequest(adRequestBuilder.build(), adsConfig.admobRewardedPreloadBufferSize);
        EventParams eventParams = new EventParams(this, 26);

        AdPreloader currentPreloader1 = new RewardedPreloader(adUnitId, request, eventParams,
                RewardedPreloaderRegistry.logger,
                /* logTag = */ "rewarded",
                /* noun = */ "rewarded ads",
                /* noAdHint = */ "No loaded rewarded ad available",
                /* failPrefix = */ "Failed to start rewarded load");
        // register the preloader before starting its load
        boolean registered = false;
        // The check and the insert share the lock; if another preloader already holds this id, the
        // new one is never started and only a warning is logged.
        synchronized (RewardedPreloaderRegistry.lock)
        {
            HashMap preloaders = RewardedPreloaderRegistry.preloaders;
            if (!preloaders.containsKey(adUnitId))
            {
                preloaders.put(adUnitId, currentPreloader1);
                registered = true;
            }
        }
        if (registered)
            currentPreloader1.maybeLoad();
        else
            LOG.warn("AdmobRewardedAdPreloader.start returned false for: " + adUnitId, null);

        // A new trace starts only when none is running.
        if (loadTrace == null)
        {
            PerformanceTracer.getInstance();
            loadTrace = PerformanceTracer.newTrace("AdmobRewardedAdLoad");
            loadTrace.start();
        }
    }
}
