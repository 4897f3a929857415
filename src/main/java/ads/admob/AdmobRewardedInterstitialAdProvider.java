/*
 * Preloads rewarded interstitial ads for one ad unit id, using the same flow as the rewarded
 * provider but with no show method and no performance trace. loadAd registers a
 * RewardedInterstitialPreloader in its own registry under the ad unit id, and preloadId keeps that
 * key. isReady, pause and resume use the key to find the preloader. resume reloads only when the
 * checks pass and no attempt began in the last 60 seconds; pause resets that timer so the next
 * resume can load at once.
 */
package ads.admob;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import mobileads.MobileAdsState;
import logging.AppLog;
import adsdk.AdRequest;
import adsdk.AdRequestBuilder;
import preload.Preloader;
import preload.RewardedInterstitialPreloader;
import preload.RewardedInterstitialPreloaderRegistry;
import adcore.AdConfig;
import adcore.AdUnitConfig;
import adcore.ForegroundTracker;
import adcore.RewardedInterstitialAdProvider;
import adformat.AdFormat;
import callbacks.LoadCallback;

public final class AdmobRewardedInterstitialAdProvider implements RewardedInterstitialAdProvider {

	public static final AppLog LOG = new AppLog("AdmobRewardedInterstitialAdProvider");

	public final Context appContext;
	public final AdConfig adConfig;

	/**
	 * Registry key equal to the ad unit id; null before the first load or after a unit change or
	 * stale preloader.
	 */
	public String preloadId;
	/**
	 * An elapsedRealtime stamp of the last load attempt; 0 means none is pending.
	 */
	public long lastLoadTimeMs;

	public AdmobRewardedInterstitialAdProvider(Context context) {
		appContext = context.getApplicationContext();
		adConfig = AdConfig.getInstance();
	}

	@Override
	public boolean isReady() {
		String currentPreloadId = preloadId;
		if (currentPreloadId == null) return false;
		Preloader preloader = RewardedInterstitialPreloaderRegistry.get(currentPreloadId);
		// A preloader missing from the registry counts as zero ads, so this reports not ready.
		return (preloader == null ? 0 : preloader.getAvailableCount()) > 0;
	}

	@Override
	public void pause() {
		LOG.debug("==> pauseLoadAd");
		String currentPreloadId = preloadId;
		if (currentPreloadId == null) return;
		Preloader poller = RewardedInterstitialPreloaderRegistry.get(currentPreloadId);
		if (poller != null) {
			poller.pause();
		}
		// Clearing the stamp lets a resume right after this pause reload without waiting.
		lastLoadTimeMs = 0;
	}

	@Override
	public void resume() {
		LOG.debug("==> resumeLoadAd");
		if (!checkLoadPreconditions()) {
			return;
		}
		String currentPreloadId = preloadId;
		Preloader activePreloader = currentPreloadId == null ? null : RewardedInterstitialPreloaderRegistry.get(currentPreloadId);
		// A live SDK-side preloader is only resumed here, never recreated.
		if (activePreloader != null && activePreloader.sdkPreloader != null) {
			Preloader preloader = RewardedInterstitialPreloaderRegistry.get(currentPreloadId);
			if (preloader != null) {
				preloader.resume();
			}
			if (!isReady()) {
				// Do not restart loading within a minute of the last attempt
				if (lastLoadTimeMs <= 0 || SystemClock.elapsedRealtime() - lastLoadTimeMs >= 60_000) {
					lastLoadTimeMs = SystemClock.elapsedRealtime();
				}
			}
			return;
		}
		// Reached when no preloader is registered or its sdkPreloader is null.
		if (isReady()) {
			LOG.debug("Is ready or loading, no need to load ad");
			return;
		}
		if (lastLoadTimeMs > 0 && SystemClock.elapsedRealtime() - lastLoadTimeMs < 60_000) {
			LOG.debug("Is ready or loading, no need to load ad");
			return;
		}
		loadAd();
	}

	@Override
	public void loadAd() {
		LOG.debug("==> doLoadAd");
		if (!MobileAdsState.isInitialized()) {
			LOG.debug("MobileAds is not initialized yet, skip loading");
			return;
		}
		AdUnitConfig adUnitConfig = adConfig.adUnitConfig;
		if (adUnitConfig == null) return;
		String adUnitId = AdmobUtils.getAdUnitId(AdFormat.RewardedInterstitial, adUnitConfig.rewardedInterstitialAdUnitId);
		if (TextUtils.isEmpty(adUnitId)) {
			LOG.debug("RewardedInterstitialAdUnitId is empty, do not load");
			return;
		}
		if (!checkLoadPreconditions()) {
			return;
		}
		String currentPreloadId;
		// A changed ad unit id takes the old entry out under the lock and destroys it, then resets
		// state so a fresh preloader is built.
		if ((currentPreloadId = preloadId) != null && !currentPreloadId.equals(adUnitId)) {
			LOG.debug("Ad unit id changed, destroy the previous preloader: " + preloadId);
			Preloader previousPreloader;
			synchronized (RewardedInterstitialPreloaderRegistry.lock) {
				previousPreloader = (RewardedInterstitialPreloader) RewardedInterstitialPreloaderRegistry.preloaders.remove(currentPreloadId);
			}
			if (previousPreloader != null) {
				previousPreloader.destroy();
			}
			preloadId = null;
			lastLoadTimeMs = 0;
		}
		currentPreloadId = preloadId;
		// A registered preloader with a live sdkPreloader means loading already runs; otherwise
		// the key is cleared and rebuilt below.
		if (currentPreloadId != null) {
			Preloader existingPreloader = RewardedInterstitialPreloaderRegistry.get(currentPreloadId);
			if (existingPreloader != null && existingPreloader.sdkPreloader != null) {
				LOG.debug("Skip loading, preloading already started");
				return;
			}
			LOG.debug("Preloader is gone on the SDK side, restart it: " + preloadId);
			boolean removedStale = false;
			synchronized (RewardedInterstitialPreloaderRegistry.lock) {
				if (existingPreloader != null && RewardedInterstitialPreloaderRegistry.preloaders.get(currentPreloadId) == existingPreloader) {
					RewardedInterstitialPreloaderRegistry.preloaders.remove(currentPreloadId);
					removedStale = true;
				}
			}
			if (removedStale) {
				existingPreloader.destroy();
			}
			preloadId = null;
			lastLoadTimeMs = 0;
		}

		// Set before registration, so a rejected registration still starts the one-minute window.
		lastLoadTimeMs = SystemClock.elapsedRealtime();
		preloadId = adUnitId;

		AdRequestBuilder builder = new AdRequestBuilder(adUnitId);
		AdmobUtils.addContentUrls(builder);

		AdRequest adRequest = new AdRequest(builder.build(), adUnitConfig.preloadOption);
		LoadCallback loadProvider = new LoadCallback(this, 27);

		RewardedInterstitialPreloader preloader = new RewardedInterstitialPreloader(adUnitId, adRequest, loadProvider, RewardedInterstitialPreloaderRegistry.defaultListener,
			"rewarded interstitial", "rewarded interstitial ads", "No loaded rewarded interstitial ad available", "Failed to start rewarded interstitial load");

		// Register the preloader unless one already exists for this ad unit id
		boolean registered;
		// The check and the insert run atomically under the lock. If the key already exists, the
		// new preloader is dropped without being started.
		synchronized (RewardedInterstitialPreloaderRegistry.lock) {
			registered = !RewardedInterstitialPreloaderRegistry.preloaders.containsKey(adUnitId);
			if (registered) {
				RewardedInterstitialPreloaderRegistry.preloaders.put(adUnitId, preloader);
			}
		}

		if (!registered) {
			LOG.warn("AdmobRewardedInterstitialAdPreloader.start returned false for: " + adUnitId, null);
		} else {
			preloader.start();
		}

	}

	/**
	 * Both resume and loadAd depend on this: foreground state and controller permission must both
	 * hold.
	 */
	public boolean checkLoadPreconditions() {
		if (!ForegroundTracker.isForeground()) {
			LOG.debug("Skip loading, not foreground");
			return false;
		}
		if (!adConfig.adController.shouldLoadAds()) {
			LOG.debug("Skip loading, should not load");
			return false;
		}
		return true;
	}

}
