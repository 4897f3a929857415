/*
 * Keeps one preloaded rewarded ad source per ad unit id and shows ads from it. loadAd builds a
 * RewardedPreloader and registers it in the shared PreloaderRegistry under the ad unit id.
 * preloadId remembers that key, so isReady, showAd, pause and resume can find the preloader again.
 * resume only restarts loading when the foreground and controller checks pass and no attempt began
 * in the last minute; pause clears that timer. A performance trace covers loading: loadAd or
 * resume starts it, and pause stops it.
 */
package ads.admob;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.firebase.perf.metrics.Trace;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import mobileads.MobileAdsState;
import logging.AppLog;
import adsdk.AdRequest;
import adsdk.AdRequestBuilder;
import adshow.ShowCallback;
import perf.PerfTraceFactory;
import rewarded.RewardedAd;
import preload.Preloader;
import preload.PreloaderRegistry;
import preload.RewardedPreloader;
import adcore.AdConfig;
import adcore.AdProvider;
import adcore.AdUnitConfig;
import adcore.ForegroundTracker;
import adcore.ProviderCallback;
import adformat.AdFormat;
import adtest.AdTestHelper;
import listener.ShowAdListener;

public final class AdmobRewardedAdProvider implements AdProvider {

	public static final AppLog LOG = new AppLog("AdmobRewardedAdProvider");

	public final Context appContext;
	public final AdConfig adConfig;

	/**
	 * Null until the first successful loadAd; it holds the registry key, which is the ad unit id.
	 * It is set back to null when the ad unit id changes or the registered preloader has lost its
	 * sdkPreloader.
	 */
	public String preloadId;
	/**
	 * Set from elapsedRealtime when a load starts or is retried. A value of 0 means there was no
	 * recent attempt, so resume may load at once.
	 */
	public long lastLoadTimeMs;
	/**
	 * At most one trace runs at a time: it is created only while this field is null and cleared in
	 * pause.
	 */
	public Trace loadTrace;

	public AdmobRewardedAdProvider(Context context) {
		// Holds the application context rather than the given one, so the provider does not keep
		// the calling component alive.
		appContext = context.getApplicationContext();
		adConfig = AdConfig.getInstance();
	}

	@Override
	public boolean isReady() {
		// The field is read once into a local, so the null check and the lookup use the same key
		// even if loadAd replaces it meanwhile. A preloader missing from the registry counts as
		// zero available ads.
		String currentPreloadId = preloadId;
		if (currentPreloadId == null) return false;
		Preloader preloader = PreloaderRegistry.get(currentPreloadId);
		return (preloader == null ? 0 : preloader.getAvailableCount()) > 0;
	}

	@Override
	public void showAd(Activity activity, ShowAdListener callback) {
		// The test-helper gate runs before the readiness check, so a suppressed show returns
		// without logging an error.
		if (!AdTestHelper.shouldShow((Application) adConfig.adController.context, AdFormat.Rewarded, "R_Test")) {
			LOG.debug("Skip showAd, should not show");
			return;
		}
		if (!isReady()) {
			LOG.error("Rewarded Ad is not ready, fail to to show", null);
			return;
		}
		String currentPreloadId = preloadId;
		if (currentPreloadId == null) {
			LOG.error("PreloadId is null, fail to show", null);
			return;
		}
		Preloader preloader = PreloaderRegistry.get(currentPreloadId);
		// Yields null if the preloader was removed from the registry after the isReady check or
		// returned no ad.
		RewardedAd rewardedAd = preloader == null ? null : (RewardedAd) preloader.pollAd();
		if (rewardedAd == null) {
			LOG.error("pollAd returned null, fail to show", null);
			return;
		}
		// Each show gets a fresh random id and its own reward flag. The event callback and the
		// show callback share that flag, so both see the reward state of this show only.
		String showId = UUID.randomUUID().toString();
		final AtomicBoolean rewardGranted = new AtomicBoolean(false);
		rewardedAd.setAdEventCallback(new RewardedAdEventCallback(this, currentPreloadId, rewardedAd, showId, rewardGranted, callback));
		rewardedAd.show(activity, new ShowCallback(rewardGranted, 10));
	}

	@Override
	public void pause() {
		LOG.debug("==> pauseLoadAd");
		String currentPreloadId = preloadId;
		if (currentPreloadId == null) return;
		Preloader preloader = PreloaderRegistry.get(currentPreloadId);
		if (preloader != null) {
			preloader.pause();
		}
		// Zeroing the timestamp lets the next resume reload at once instead of waiting out the
		// one-minute window.
		lastLoadTimeMs = 0;
		if (loadTrace != null) {
			loadTrace.stop();
			loadTrace = null;
		}
	}

	@Override
	public void resume() {
		LOG.debug("==> resumeLoadAd");
		if (!checkLoadPreconditions()) {
			return;
		}
		String currentPreloadId = preloadId;
		Preloader activePreloader = currentPreloadId == null ? null : PreloaderRegistry.get(currentPreloadId);
		// When the SDK-side preloader still exists, resume only wakes it; it is never rebuilt on
		// this path.
		if (activePreloader != null && activePreloader.sdkPreloader != null) {
			Preloader preloaderinstance = PreloaderRegistry.get(currentPreloadId);
			if (preloaderinstance != null) {
				preloaderinstance.resume();
			}
			if (!isReady()) {
				// Do not restart loading within a minute of the last attempt
				if (lastLoadTimeMs <= 0 || SystemClock.elapsedRealtime() - lastLoadTimeMs >= 60_000) {
					lastLoadTimeMs = SystemClock.elapsedRealtime();
					if (loadTrace != null) return;
					loadTrace = PerfTraceFactory.getInstance().newTrace("AdmobRewardedAdLoad");
					loadTrace.start();
				}
			}
			return;
		}

		// Reached when no preloader is registered, or its sdkPreloader is null.
		if (isReady()) {
			LOG.debug("Is ready or loading, no need to load ad");
			return;
		}
		// Example: a load that started 20 s ago blocks this call, and the next try is allowed once
		// 60 s have passed.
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
		// May return a test ad unit id in place of the configured one; an empty result stops
		// loading.
		String adUnitId = AdmobUtils.getAdUnitId(AdFormat.Rewarded, adUnitConfig.rewardedAdUnitId);
		if (TextUtils.isEmpty(adUnitId)) {
			LOG.debug("RewardedAdUnitId is empty, do not load");
			return;
		}
		if (!checkLoadPreconditions()) {
			return;
		}

		// The old preloader is removed under the registry lock and destroyed outside it. The state
		// is then reset so a new preloader is built below.
		String preloadIdPrev = preloadId;
		if (preloadIdPrev != null && !preloadIdPrev.equals(adUnitId)) {
			LOG.debug("Ad unit id changed, destroy the previous preloader: " + preloadId);
			Preloader previousPreloader;
			synchronized (PreloaderRegistry.lock) {
				previousPreloader = (RewardedPreloader) PreloaderRegistry.preloaders.remove(preloadIdPrev);
			}
			if (previousPreloader != null) {
				previousPreloader.destroy();
			}
			preloadId = null;
			lastLoadTimeMs = 0;
		}

		String currentPreloadId = preloadId;
		// A registered preloader with a live sdkPreloader means loading is already under way.
		// Otherwise the stale key is dropped and rebuilt.
		if (currentPreloadId != null) {
			Preloader existingPreloader = PreloaderRegistry.get(currentPreloadId);
			if (existingPreloader != null && existingPreloader.sdkPreloader != null) {
				LOG.debug("Skip loading, preloading already started");
				return;
			}

			LOG.debug("Preloader is gone on the SDK side, restart it: " + preloadId);
			preloadId = null;
			lastLoadTimeMs = 0;
		}

		// The timestamp and key are set before registration, so even a rejected registration
		// counts as a load attempt for the one-minute window.
		lastLoadTimeMs = SystemClock.elapsedRealtime();
		preloadId = adUnitId;

		AdRequestBuilder builder = new AdRequestBuilder(adUnitId);
		AdmobUtils.addContentUrls(builder);

		AdRequest adRequest = new AdRequest(builder.build(), adUnitConfig.preloadOption);
		ProviderCallback pollerProvider = new ProviderCallback(this, 25);

		RewardedPreloader preloader = new RewardedPreloader(adUnitId, adRequest, pollerProvider,
			PreloaderRegistry.defaultListener, "rewarded", "rewarded ads", "No loaded rewarded ad available", "Failed to start rewarded load");

		// Register the preloader unless one already exists for this ad unit id
		boolean registered;
		// The check and the put sit in one synchronized block, so only one preloader per key can
		// be registered. If the key is taken, the new preloader is never started, yet preloadId
		// still points at the existing entry.
		synchronized (PreloaderRegistry.lock) {
			registered = !PreloaderRegistry.preloaders.containsKey(adUnitId);
			if (registered) {
				PreloaderRegistry.preloaders.put(adUnitId, preloader);
			}
		}

		if (!registered) {
			LOG.warn("AdmobRewardedAdPreloader.start returned false for: " + adUnitId, null);
		} else {
			preloader.start();
		}

		// Starts a trace only if none is running from resume or an earlier load.
		if (loadTrace == null) {
			loadTrace = PerfTraceFactory.getInstance().newTrace("AdmobRewardedAdLoad");
			loadTrace.start();
		}
	}

	/**
	 * Used by both resume and loadAd. The app must be in the foreground and the controller must
	 * allow loading; either failing skips the load.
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
