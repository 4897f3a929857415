/*
 * Keeps a RewardedInterstitialPreloader registered for the rewarded interstitial ad unit and
 * reports whether it holds a loaded ad. loadAd builds and registers the preloader in
 * RewardedInterstitialPreloaderRegistry, isAdReady reads its available count, and pauseLoading and
 * resumeLoading pause or resume it. lastLoadTimeMs allows at most one load attempt per 60 seconds,
 * and no performance trace is kept.
 */
package admob.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;

import ads3.AdsConfig;
import ads3.AdsManager;
import ads3.AppStateController;
import ads3.AppOpenAdPresenter;

import app.core3.AppLogger;

import mobileads.AdRequestBuilder;
import adsdk.ContentUrlRequest;

import adtype.AdType;

import app.ads.preload.AdPreloader;
import app.ads.preload.RewardedInterstitialPreloader;
import app.ads.preload.RewardedInterstitialPreloaderRegistry;

import app.ads3.MobileAdsInitializer;

import app.ads.util.TaggedWrapper;

public final class AdmobRewardedInterstitialAdProvider implements AppOpenAdPresenter
{

    public static final AppLogger LOG = new AppLogger("AdmobRewardedInterstitialAdProvider");

    public final Context context;
    public final AdsManager adsManager;

    /**
     * Registry key, equal to the ad unit id last registered by loadAd; null before that and after
     * the preloader is dropped.
     */
    public String preloadId;

    /**
     * elapsedRealtime of the last attempt; 0 means none is stamped, so the next resume may load
     * right away.
     */
    public long lastLoadTimeMs;

    public AdmobRewardedInterstitialAdProvider(Context context)
    {
        this.context = context.getApplicationContext();
        this.adsManager = AdsManager.getInstance();
    }

    @Override
    public boolean isAdReady()
    {
        // A null preloadId and an unregistered preloader both give false.
        if (preloadId != null)
        {
            int count = 0;
            AdPreloader preloader = RewardedInterstitialPreloaderRegistry.get(preloadId);
            if (preloader != null)
                count = preloader.getAvailableCount();
            return count > 0;
        }
        return false;
    }

    @Override
    public void pauseLoading()
    {
        LOG.debug("==> pauseLoadAd");
        if (preloadId == null)
            return;
        AdPreloader preloader = RewardedInterstitialPreloaderRegistry.get(preloadId);
        if (preloader != null)
            preloader.pause();
        // Zeroed so the next resume does not wait out the 60-second gap.
        lastLoadTimeMs = 0;
    }

    @Override
    public void resumeLoading()
    {
        LOG.debug("==> resumeLoadAd");
        if (!shouldLoad())
            return;
        AdPreloader preloader;
        if (preloadId != null)
        {
            // A preloader that is still registered with a config is only resumed; loadAd below is
            // for a missing or unconfigured one.
            if ((preloader = RewardedInterstitialPreloaderRegistry.get(preloadId)) != null && preloader.config != null)
            {
                preloader = RewardedInterstitialPreloaderRegistry.get(preloadId);
                if (preloader != null)
                    preloader.resume();

                // Inverted form of the throttle: returns if an ad is ready or the last attempt is
                // under 60000 ms old, otherwise only renews the stamp. Example: stamp 20000, now
                // 90000, no ad: 70000 >= 60000, so the stamp becomes 90000.
                if (isAdReady() || (lastLoadTimeMs > 0 && (SystemClock.elapsedRealtime() - lastLoadTimeMs) < 60000))
                    return;
                lastLoadTimeMs = SystemClock.elapsedRealtime();
                return;
            }
        }
        // Example: with the stamp at 0 and no ad ready, loadAd runs at once.
        if (!isAdReady() && (lastLoadTimeMs <= 0 || (SystemClock.elapsedRealtime() - lastLoadTimeMs) >= 60000))
        {
            loadAd();
        } else {
            LOG.debug("Is ready or loading, no need to load ad");
            return;
        }
    }

    public boolean shouldLoad()
    {
        boolean isForeground = AppStateController.isAppInForeground();
        if(!isForeground)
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

        // Returns the test id instead when test ads are enabled and one exists for this type.
        String adUnitId = AdmobUtils.getAdUnitId(AdType.RewardedInterstitial, adsConfig.rewardedInterstitialAdUnitId);

        if(TextUtils.isEmpty(adUnitId))
        {
            LOG.debug("RewardedInterstitialAdUnitId is empty, do not load");
            return;
        }

        if (!shouldLoad())
        {
            return;
        }

        // A different ad unit id retires the old preloader: it is removed under the lock and
        // destroyed outside it.
        if (preloadId != null && !preloadId.equals(adUnitId))
        {
            LOG.debug("Ad unit id changed, destroy the previous preloader: " + preloadId);
            AdPreloader preloader;
            synchronized (RewardedInterstitialPreloaderRegistry.lock)
            {
                preloader = (RewardedInterstitialPreloader) RewardedInterstitialPreloaderRegistry.preloaders.remove(preloadId);
            }
            if (preloader != null)
                preloader.destroy();
            preloadId = null;
            lastLoadTimeMs = 0;
        }

        AdPreloader currentPreloader;
        if (preloadId != null)
        {
            // Rebuilt only when the registered preloader or its config is gone; otherwise loading
            // is already running.
            if ((currentPreloader = RewardedInterstitialPreloaderRegistry.get(preloadId)) == null || currentPreloader.config == null)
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

        // Stamp and id are set before registration so later readiness checks use this ad unit.
        lastLoadTimeMs = SystemClock.elapsedRealtime();
        preloadId = adUnitId;

        AdRequestBuilder adRequestBuilder = new AdRequestBuilder(adUnitId);
        AdmobUtils.addContentUrls(adRequestBuilder);
        // The buffer size is read from the rewarded preload setting in config.
        ContentUrlRequest request = new ContentUrlRequest(adRequestBuilder.build(), adsConfig.admobRewardedPreloadBufferSize);
        TaggedWrapper wrapper = new TaggedWrapper(this, 24);

        AdPreloader currentPreloader1 = new RewardedInterstitialPreloader(adUnitId, request, wrapper,
                RewardedInterstitialPreloaderRegistry.logger,
                /* logTag = */ "rewarded interstitial",
                /* noun = */ "rewarded interstitial ads",
                /* noAdHint = */ "No loaded rewarded interstitial ad available",
                /* failPrefix = */ "Failed to start rewarded interstitial load");
        // register the preloader before starting its load
        boolean registered = false;
        // Registration is a check and a put under one lock; a caller that loses logs a warning and
        // never calls maybeLoad.
        synchronized (RewardedInterstitialPreloaderRegistry.lock)
        {
            HashMap preloaders = RewardedInterstitialPreloaderRegistry.preloaders;
            if (!preloaders.containsKey(adUnitId))
            {
                preloaders.put(adUnitId, currentPreloader1);
                registered = true;
            }
        }
        if (registered)
            currentPreloader1.maybeLoad();
        else
            LOG.warn("AdmobRewardedInterstitialAdPreloader.start returned false for: " + adUnitId, null);
    }
}
