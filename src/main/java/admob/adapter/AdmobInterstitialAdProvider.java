/*
 * Keeps a pool of preloaded interstitial ads for one ad unit id in a shared registry and shows ads
 * taken from that pool. loadAd resolves the ad unit id. It drops or rebuilds the registered
 * preloader when the id changed or when the preloader or its config is gone, then registers a new
 * InterstitialPreloader under the registry lock and starts it. isAdReady reads the available count
 * of the preloader named by preloadId, and showAd takes one ad from it and hands that ad's events
 * to an InterstitialShowCallback. pauseLoading and resumeLoading pause or resume the same
 * preloader, while lastLoadTimeMs and loadTrace limit retries and time loads across these calls.
 */
package admob.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.firebase.perf.metrics.Trace;

import java.util.HashMap;
import java.util.UUID;

import ads3.AdsConfig;
import ads3.AdsManager;
import ads3.AppStateController;
import ads3.FullScreenAdListener;
import ads3.InterstitialAdPresenter;

import condition.ConditionResolver;

import ads5.AdController;

import app.core3.AppLogger;

import app.ads.core2.InterstitialAd2;

import mobileads.AdRequestBuilder;
import adsdk.ContentUrlRequest;

import adtype.AdType;

import perf.PerformanceTracer;

import app.ads.preload.AdPreloader;
import app.ads.preload.InterstitialPreloader;
import app.ads.preload.InterstitialPreloaderRegistry;

import app.ads3.MobileAdsInitializer;

public final class AdmobInterstitialAdProvider implements InterstitialAdPresenter
{

    public static final AppLogger LOG = new AppLogger("AdmobInterstitialAdProvider");

    public final Context context;
    public final AdsManager adsManager;

    /**
     * Registry key of the preloader this provider started, equal to the ad unit id used in loadAd;
     * null before the first load and after the preloader is dropped.
     */
    public String preloadId;
    /**
     * elapsedRealtime of the last load attempt; 0 means no attempt is stamped, which lets
     * resumeLoading retry at once instead of waiting out the 60000 ms gap.
     */
    public long lastLoadTimeMs = 0;
    /**
     * Performance trace for the current load; while it is non-null no second trace is started, and
     * pauseLoading stops and clears it.
     */
    public Trace loadTrace;

    public AdmobInterstitialAdProvider(Context context)
    {
        // Keeps the application context so the provider does not hold on to whatever Activity or
        // other context was passed in.
        this.context = context.getApplicationContext();
        this.adsManager = AdsManager.getInstance();
    }

    @Override
    public boolean isAdReady()
    {
        // Ready means the registered preloader has at least one ad available; a null preloadId and
        // a preloader missing from the registry both count as not ready.
        if (preloadId != null)
        {
            int count = 0;
            AdPreloader preloader = InterstitialPreloaderRegistry.get(preloadId);
            if (preloader != null)
                count = preloader.getAvailableCount();
            return count > 0;
        }
        return false;
    }

    @Override
    public void showAd(Activity activity, String scene, FullScreenAdListener adListener)
    {
        // Show gating runs first, and every failure path below calls onAdFailed so the caller
        // always gets an answer.
        if (!AdController.canShowAd((Application) adsManager.adPlatform.target, AdType.Interstitial, scene))
        {
            LOG.debug("Skip showAd, should not show");
            adListener.onAdFailed();
            return;
        }

        if (!isAdReady())
        {
            LOG.error("Interstitial Ad is not ready, fail to to show", null);
            adListener.onAdFailed();
            return;
        }

        Bundle bundle = adListener.getExtras();

        // Read once into a local so the null check and the registry lookup below use the same id.
        String preloadId = this.preloadId;
        if (preloadId == null)
        {
            LOG.error("PreloadId is null, fail to show", null);
            adListener.onAdFailed();
            return;
        }

        InterstitialAd2 ad = null;
        AdPreloader preloader = InterstitialPreloaderRegistry.get(preloadId);
        // The cast expects the interstitial registry to hold InterstitialAd2 instances; a null
        // result, from a missing preloader or an empty pool, is reported as a failure like the
        // checks above.
        if (preloader != null)
            ad = (InterstitialAd2) preloader.pollAd();

        if (ad == null)
        {
            LOG.error("pollAd returned null, fail to show", null);
            adListener.onAdFailed();
            return;
        }

        // A fresh id for each show, carried into the callback so every event from this show shares
        // it.
        String requestId = UUID.randomUUID().toString();

        // The callback is attached before show so events raised during show reach it.
        ad.setAdEventCallback(new InterstitialShowCallback(this, preloadId, ad, scene, requestId, bundle, adListener));
        ad.show(activity);
    }

    @Override
    public void pauseLoading()
    {
        LOG.debug("==> pauseLoadAd");
        if (preloadId != null)
        {
            LOG.debug("Pause preloader: " + preloadId + ", isAdReady: " + isAdReady());
            AdPreloader preloader = InterstitialPreloaderRegistry.get(preloadId);
            if (preloader != null)
                preloader.pause();

            // Clearing the timestamp lets the next resumeLoading act at once instead of waiting 60
            // seconds.
            lastLoadTimeMs = 0;
            if (loadTrace != null)
            {
                // Stopped and dropped so the next load starts a new trace.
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
                // A preloader that is still registered with a config is only resumed here; loadAd
                // is reached further down only when it is missing or unconfigured.
                if ((preloader = InterstitialPreloaderRegistry.get(preloadId)) != null && preloader.config != null)
                {
                    preloader = InterstitialPreloaderRegistry.get(preloadId);
                    if (preloader != null)
                        preloader.resume();

                    // Example: stamp 10000 and now 50000 gives 40000 ms, under 60000, so nothing
                    // changes; at 70000 the stamp is renewed and a trace begins if none runs, but
                    // no new preloader is built here.
                    if (!isAdReady() && (lastLoadTimeMs <= 0 || (SystemClock.elapsedRealtime() - lastLoadTimeMs) >= 60000))
                    {
                        lastLoadTimeMs = SystemClock.elapsedRealtime();
                        if (loadTrace != null)
                            return;
                        PerformanceTracer.getInstance();
                        loadTrace = PerformanceTracer.newTrace("AdmobInterstitialAdLoad");
                        loadTrace.start();
                    } else
                    {
                        LOG.debug("Is ready or loading, no need to load ad");
                    }
                    return;
                }
            }

            // Same 60-second throttle, but here a missing preloader leads to loadAd, which
            // rebuilds it.
            if (!isAdReady() && (lastLoadTimeMs <= 0 || (SystemClock.elapsedRealtime() - lastLoadTimeMs) >= 60000))
            {
                loadAd();
            } else
            {
                LOG.debug("Is ready or loading, no need to load ad");
            }
        }
    }

    /**
     * loadAd checks these same two gates, so a direct loadAd call is also blocked in the
     * background.
     */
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
        // Each early return up to the ad unit change leaves preloadId and lastLoadTimeMs
        // untouched.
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

        // With test ads enabled this may return a fixed test id in place of the configured one.
        String adUnitId = AdmobUtils.getAdUnitId(AdType.Interstitial, adsConfig.interstitialAdUnitId);

        if (TextUtils.isEmpty(adUnitId))
        {
            LOG.debug("InterstitialAdUnitId is empty, do not load");
            return;
        }

        if (!shouldLoad())
        {
            return;
        }

        // A changed ad unit id removes the old preloader under the registry lock, destroys it
        // after the lock is released and clears the state tied to it.
        if (preloadId != null && !preloadId.equals(adUnitId))
        {
            LOG.debug("Ad unit id changed, destroy the previous preloader: " + preloadId);
            AdPreloader preloader;
            synchronized (InterstitialPreloaderRegistry.lock)
            {
                preloader = InterstitialPreloaderRegistry.preloaders.remove(preloadId);
            }
            if (preloader != null)
                preloader.destroy();
            preloadId = null;
            lastLoadTimeMs = 0;
        }

        AdPreloader currentPreloader;
        // A registered, configured preloader for the same id means loading is already under way,
        // so no second preloader is created.
        if (preloadId != null)
        {
            // Restart when the registered preloader or its configuration is gone
            if ((currentPreloader = InterstitialPreloaderRegistry.get(preloadId)) == null
                    || currentPreloader.config == null)
            {
                LOG.debug("Preloader is gone, restart it: " + preloadId);
                preloadId = null;
                lastLoadTimeMs = 0;
            } else
            {
                LOG.debug("Skip loading, preloading already started");
                return;
            }
        }

        // Stamped before the preloader is built so resumeLoading's throttle counts from this
        // attempt.
        lastLoadTimeMs = SystemClock.elapsedRealtime();
        preloadId = adUnitId;

        AdRequestBuilder adRequestBuilder = new AdRequestBuilder(adUnitId);
        AdmobUtils.addContentUrls(adRequestBuilder);
        // The configured interstitial preload buffer size goes into the request together with the
        // built ad request.
        ContentUrlRequest request = new ContentUrlRequest(adRequestBuilder.build(), adsConfig.admobInterstitialPreloadBufferSize);
        ConditionResolver resolver = new ConditionResolver(this);

        AdPreloader currentPreloader1 = new InterstitialPreloader(adUnitId, request, resolver,
                InterstitialPreloaderRegistry.logger,
                /* logTag = */ "interstitial",
                /* noun = */ "interstitial ads",
                /* noAdHint = */ "No loaded interstitial ad available",
                /* failPrefix = */ "Failed to start interstitial load");
        // register the preloader before starting its load
        boolean registered = false;
        // containsKey and put run under one lock so two callers cannot both register a preloader
        // for the same id; a caller that loses only logs a warning, and its preloader is never
        // started.
        synchronized (InterstitialPreloaderRegistry.lock)
        {
            HashMap preloaders = InterstitialPreloaderRegistry.preloaders;
            if (!preloaders.containsKey(adUnitId))
            {
                preloaders.put(adUnitId, currentPreloader1);
                registered = true;
            }
        }
        if (registered)
            currentPreloader1.maybeLoad();
        else
            LOG.warn("AdmobInterstitialAdPreloader.start returned false for: " + adUnitId, null);

        // A trace already started by resumeLoading is kept, so one trace covers the whole load.
        if (loadTrace == null)
        {
            PerformanceTracer.getInstance();
            loadTrace = PerformanceTracer.newTrace("AdmobInterstitialAdLoad");
            loadTrace.start();
        }
    }
}
