package app.storage;

import android.os.SystemClock;

import ads3.AdViewWrapper;
import ads3.AdsManager;
import ads3.AdsProvider;
import ads3.AppOpenDismissListener;
import ads3.DelegatingCallbacks;
import ads3.ListenerRegistry;
import ads3.PendingFullScreenNativePresenter;

/**
 * Run by the ads provider once its SDK is set up (AdsManager.initializeIfNeeded hands it to
 * setUserData). It takes the provider's presenters, gives the presenters asked for before setup
 * their real ones, and starts loading when an activity is held.
 */
public final class InitCompleteTask {
    public final AdsManager manager;
    public final long initStartTime;
    public final int type;

    public InitCompleteTask(AdsManager manager, long initStartTime, int type) {
        this.manager = manager;
        this.initStartTime = initStartTime;
        this.type = type;
    }

    /** The form MaxAdapter calls when its SDK reports init. */
    public void complete() {
        execute();
    }

    public void execute() {
        AdsManager m = manager;
        AdsManager.LOG.debug("Ads SDK initialized, cost: " + (SystemClock.elapsedRealtime() - initStartTime) + "ms");
        AdsProvider provider = m.audienceNetworkManager;
        m.splashPresenter = provider.getInterstitialAd();
        m.interstitialPresenter = provider.getAppOpenAd();
        m.rewardedPresenter = provider.getRewardedAd();
        m.appOpenPresenter = provider.getRewardedInterstitialAd();
        m.nativePresenter = provider.getNativeBannerAd();
        m.nativeFullScreenPresenter = provider.getNativeAppOpenAd();
        m.bannerFactory = provider.getBannerAd();
        m.initialized = true;

        // Presenters handed out before setup get their real presenter now.
        for (Object o : m.pendingPresenters.fullScreenQueue) {
            PendingFullScreenNativePresenter pending = (PendingFullScreenNativePresenter) o;
            pending.presenter = m.createNativePresenter(pending.nativeAdListener);
        }
        m.pendingPresenters.fullScreenQueue.clear();
        for (Object o : m.pendingPresenters.nativeFullScreenQueue) {
            PendingFullScreenNativePresenter pending = (PendingFullScreenNativePresenter) o;
            pending.presenter = m.createNativeFullScreenPresenter(pending.nativeAdListener);
        }
        m.pendingPresenters.nativeFullScreenQueue.clear();
        for (Object o : m.pendingPresenters.bannerQueue) {
            AdViewWrapper pending = (AdViewWrapper) o;
            pending.view = m.createBannerPresenter(pending.context, pending.parent, pending.listener);
        }
        m.pendingPresenters.bannerQueue.clear();

        // The other ads load once the app-open ad is dismissed, or when the wait runs out.
        long timeout = m.adConfig.timeoutTimeBeforeSecondAdsLoad;
        if (timeout > 0) {
            m.secondaryLoadTask = new AppOpenDismissListener(m);
            ListenerRegistry.INSTANCE.listeners.add(m.secondaryLoadTask);
            m.mainHandler.postDelayed(m.timeoutRunnable, timeout);
        }
        if (DelegatingCallbacks.getInstance().target != null && !m.loadingPaused) {
            m.loadAllAds();
        }
        if (timeout <= 0) {
            m.triggerSecondaryAdsLoad();
        }
    }
}
