/*
 * Starts the ad SDK and routes ad work to one presenter per ad type. startLoading sets
 * hasStartLoading and calls initializeIfNeeded, which runs only once initReady is also set. When
 * it runs, it wires app-state, activity and network callbacks, initializes Audience Network and
 * configures the provider. Until initialized is true, native and banner requests get placeholders
 * queued in pendingPresenters; afterwards they come from the provider or the banner factory. Scene
 * entry and the held activity decide when presenters load or resume loading, and listeners in
 * ListenerRegistry are told about shown and failed ads.
 */
package ads3;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.core3.AppLogger;
import app.storage.InitCompleteTask;
import ads4.ActivityTrackerBase;
import ads4.AdPlatformGate;
import ads5.AdController;
import com.facebook.ads.AudienceNetworkAds;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import adtype.AdType;

import java.util.ArrayList;

/**
 * Singleton that initializes the ads SDK and manages the presenters of each ad type.
 */
public final class AdsManager {
    public static final AppLogger LOG = AppLogger.forClass(AdsManager.class);
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile AdsManager instance;
    public Application application;
    public AdPlatformGate adPlatform;
    public AdsProvider audienceNetworkManager;
    public AdsConfig adConfig;
    /**
     * The mode 0 task is kept as a field so triggerSecondaryAdsLoad can remove it from mainHandler
     * by identity.
     */
    public final AdsMainTask timeoutRunnable = new AdsMainTask(this, 0);
    /**
     * Bound to the main looper, so posted presenter tasks run on the UI thread whichever thread
     * calls in.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds presenters handed out while initialized was still false.
     */
    public final PendingAdPresenters pendingPresenters = new PendingAdPresenters();
    public BannerAdPresenterFactory bannerFactory;
    public InterstitialAd2 splashPresenter;
    public InterstitialAdPresenter interstitialPresenter;
    public RewardedAdPresenter rewardedPresenter;
    public AppOpenAdPresenter appOpenPresenter;
    public AdPresenterRegistrar nativePresenter;
    public AdPresenterRegistrar nativeFullScreenPresenter;
    /**
     * Read by the create methods, onEnterScene and setHeldActivity; while it is false, requests
     * are queued or skipped.
     */
    public volatile boolean initialized = false;
    /**
     * initializeIfNeeded needs both this flag and hasStartLoading; either one alone does nothing.
     */
    public volatile boolean initReady = false;
    public volatile boolean hasStartLoading = false;
    public boolean logEnabled = false;
    /** Set from the ad test config: AdMob requests then use the public test unit ids. */
    public boolean testAdsEnabled = false;
    /**
     * While true, onEnterScene does not nudge a presenter to resume loading.
     */
    public boolean loadingPaused = false;
    /**
     * Makes triggerSecondaryAdsLoad run at most once.
     */
    public boolean secondaryLoadTriggered = false;
    /**
     * Unregistered from ListenerRegistry and cleared when the secondary load is triggered.
     */
    public AppOpenDismissListener secondaryLoadTask;
    public long lastLoadTime;

    public static AdsManager getInstance() {
        if (instance == null) {
            synchronized (AdsManager.class) {
                if (instance == null) {
                    instance = new AdsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Calls onAdPaid on every registered AdsEventListener. The isEmpty check only skips the loop
     * when no listeners are registered.
     */
    public static void notifyAdShowed(AdType adType, String scene, String adUnit) {
        ArrayList listeners = ListenerRegistry.INSTANCE.listeners;
        if (!listeners.isEmpty()) {
            for (Object object : listeners) {
                ((AdsEventListener) object).onAdPaid(adType, scene, adUnit);
            }
        }
    }

    /**
     * Resumes loading on all six presenters in a fixed order. Every presenter field must already
     * be set, because none of them is null-checked.
     */
    public static void resumeLoadAds(AdsManager manager) {
        AdsManager inst = manager;
        LOG.debug("==> resumeLoadAds");
        inst.splashPresenter.resumeLoading();
        inst.interstitialPresenter.resumeLoading();
        inst.rewardedPresenter.resumeLoading();
        inst.appOpenPresenter.resumeLoading();
        inst.nativePresenter.resumeLoading();
        inst.nativeFullScreenPresenter.resumeLoading();
    }

    /**
     * Returns at once unless both flags are set. startLoading sets hasStartLoading and then calls
     * this method.
     */
    public final void initializeIfNeeded() {
        if (!(initReady && hasStartLoading)) {
            return;
        }

        LOG.debug("==> doInitializeIfNeeded");

        // The receiver and the back-to-front controller join AppStateController's listeners, so
        // both are told of each app pause and resume.
        AppStateController.getInstance().listeners.add(
                new AuditEventReceiver(this, 0)
        );
        // Coming back to the front may open the app-open landing screen over the current one.
        BackToFrontAppOpenAdController backToFront = BackToFrontAppOpenAdController.getInstance();
        application.registerActivityLifecycleCallbacks(backToFront);
        AppStateController.getInstance().listeners.add(backToFront);
        AppStateController appStateController = AppStateController.getInstance();
        // Seed the foreground state from the process lifecycle, then keep observing it
        Lifecycle processLifecycle = ProcessLifecycleOwner.get().getLifecycle();
        // Setting foregroundKnown makes isAppInForeground answer from this flag instead of
        // querying ActivityManager.
        AppStateController.isForeground = processLifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        AppStateController.foregroundKnown = true;
        processLifecycle.addObserver(appStateController.lifecycleObserver);

        final ConnectivityManager connectivityManager =
                (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Matches networks that have internet and that the system has validated. Removing NOT_VPN
        // lets VPN networks match as well.
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                .build();

        try {
            // The callback gets its start time from the monotonic clock, which wall-clock changes
            // do not shift.
            connectivityManager.registerNetworkCallback(request,
                    new NetworkRecoveryCallback(this, SystemClock.elapsedRealtime())
            );
        } catch (Exception e) {
            // A failed registration is only logged, so the SDK setup below still runs.
            LOG.error(null, e);
        }

        // Captured before SDK setup and handed to InitCompleteTask together with this manager.
        long initStartTime = SystemClock.elapsedRealtime();
        // The platform gate's target is cast to Application, so it must hold the Application.
        AudienceNetworkAds.initialize((Application) adPlatform.target);
        audienceNetworkManager.setLogEnabled(logEnabled);
        audienceNetworkManager.release();
        audienceNetworkManager.setAdsEnabled(testAdsEnabled);
        audienceNetworkManager.setMute(adConfig.mute);
        audienceNetworkManager.setAutoLoadEnabled(adConfig.disableBackupAdLoading);
        audienceNetworkManager.loadAds();
        audienceNetworkManager.setUserData(adConfig.mediationAppId,
                new InitCompleteTask(this, initStartTime, 4)
        );
    }

    /**
     * Requests a load from every presenter; as with resumeLoadAds, all six presenter fields must
     * be set.
     */
    public final void loadAllAds() {
        LOG.debug("==> doLoadAds");
        splashPresenter.loadAd();
        interstitialPresenter.loadAd();
        rewardedPresenter.loadAd();
        appOpenPresenter.loadAd();
        nativePresenter.loadAd();
        nativeFullScreenPresenter.loadAd();
    }

    /**
     * Every registered listener is told through onAdFailedToShow before any presenter is chosen,
     * banners included.
     */
    public final void onEnterScene(AdType adType, String scene) {
        ArrayList listeners = ListenerRegistry.INSTANCE.listeners;
        if (!listeners.isEmpty()) {
            for (Object object : listeners) {
                ((AdsEventListener) object).onAdFailedToShow(adType, scene);
            }
        }

        // Banners have no presenter field here, so they stop after the listener loop.
        if (adType == AdType.Banner) return;

        // Presenter of the ad type, by ordinal
        AdPresenter presenter = null;
        // Example: an adType with ordinal 6 selects appOpenPresenter. Ordinal 2, or any ordinal
        // above 6, leaves presenter null, so nothing is nudged.
        switch (adType.ordinal()) {
            case 0:
                presenter = interstitialPresenter;
                break;

            case 1:
                presenter = rewardedPresenter;
                break;

            case 2:
            default:
                break;

            case 3:
                presenter = nativePresenter;
                break;

            case 4:
                presenter = nativeFullScreenPresenter;
                break;

            case 5:
                presenter = splashPresenter;
                break;

            case 6:
                presenter = appOpenPresenter;
                break;
        }

        // A presenter is nudged only if it exists, initialization is done, loading is not paused
        // and its ad is not ready.
        if (presenter == null || !initialized || loadingPaused || presenter.isAdReady()) {
            return;
        }

        LOG.debug("Ad not ready on enterScene, nudge loading, adType: " + adType);
        presenter.resumeLoading();
    }

    /**
     * Returns false rather than throwing when the presenter has not been assigned yet.
     */
    public final boolean isInterstitialReady() {
        AdPresenter presenter = interstitialPresenter;
        return presenter != null && presenter.isAdReady();
    }

    public final boolean isNativeReady() {
        AdPresenter presenter = nativePresenter;
        return presenter != null && presenter.isAdReady();
    }

    /**
     * Before initialization, returns a queued placeholder. Afterwards, returns a provider native
     * ad when a full-screen native unit id exists and the platform allows loading. Otherwise
     * returns null, so callers must handle null.
     */
    public final NativePresenter createNativeFullScreenPresenter(NativeAdListener adListener) {
        if (!initialized) {
            LOG.debug("Ads is not initialized, create PendingFullScreenNativeAdPresenter");
            PendingFullScreenNativePresenter presenter = new PendingFullScreenNativePresenter(pendingPresenters, adListener);
            pendingPresenters.nativeFullScreenQueue.add(presenter);
            return presenter;
        }

        if (!TextUtils.isEmpty(adConfig.fullScreenNativeAdUnitId)) {
            if (adPlatform.canLoadAd()) {
                NativeAdPresenter nativeAd = audienceNetworkManager.getNativeAd();
                nativeAd.listener = adListener;
                // The listener is attached before the push task is posted with mode 1, so it is in
                // place when that task runs on the main thread.
                mainHandler.post(new PresenterPushTask(this, nativeAd, 1));
                return nativeAd;
            }
        }
        return null;
    }

    /**
     * Same flow as the full-screen variant, but it uses the native unit id, the fullScreenQueue
     * for placeholders and push mode 0.
     */
    public final NativePresenter createNativePresenter(NativeAdListener adListener) {
        if (!initialized) {
            LOG.debug("Ads is not initialized, create PendingNativeAdPresenter");
            PendingFullScreenNativePresenter presenter = new PendingFullScreenNativePresenter(pendingPresenters, adListener);
            pendingPresenters.fullScreenQueue.add(presenter);
            return presenter;
        }

        if (!TextUtils.isEmpty(adConfig.nativeAdUnitId)) {
            if (adPlatform.canLoadAd()) {
                NativeAdPresenter nativeAd = audienceNetworkManager.getNativeAd();
                nativeAd.listener = adListener;
                mainHandler.post(new PresenterPushTask(this, nativeAd, 0));
                return nativeAd;
            }
        }
        return null;
    }

    /**
     * Before the provider exists, the config is only stored and initializeIfNeeded applies mute
     * and auto-load later. Once the provider exists, those settings are reapplied and loadAds is
     * called again.
     */
    public final void setAdConfig(AdsConfig configContainer) {
        adConfig = configContainer;

        if (audienceNetworkManager != null) {
            audienceNetworkManager.setMute(adConfig.mute);
            audienceNetworkManager.setAutoLoadEnabled(adConfig.disableBackupAdLoading);
            audienceNetworkManager.loadAds();
        }
    }

    /**
     * Only the first activity is held: while DelegatingCallbacks has a target, later calls just
     * log. The activity must not be null, because its class name is logged first.
     */
    public final void setHeldActivity(ThemedBaseActivity activity) {
        LOG.debug("setHeldActivity, heldActivity: " + activity.getClass().getSimpleName());
        if (DelegatingCallbacks.getInstance().target == null) {
            DelegatingCallbacks.getInstance().target = activity;
            if (hasStartLoading && initialized) {
                // If loading has started and the SDK is initialized, holding the activity triggers
                // a load of every ad type.
                loadAllAds();
            }
        }
    }

    /**
     * The scene check the screens make before asking for an ad: the same rules as isAdReady.
     */
    public final boolean shouldShowAd(AdType adType, String scene) {
        return isAdReady(adType, scene);
    }

    /**
     * The checks run left to right and stop at the first false, so adConfig is used only after its
     * null check. Example: a null adPlatform returns false without consulting AdController.
     */
    public final boolean isAdReady(AdType adType, String adHint) {
        return adPlatform != null
                && AdController.canShowAd((Application) adPlatform.target, adType, adHint)
                && adConfig != null
                && !TextUtils.isEmpty(adConfig.getAdUnitId(adType));
    }

    /**
     * Returns a pending wrapper before initialization. After initialization, a banner needs a unit
     * id, a platform that can load, and AdController allowing Banner with the hint B_Test.
     */
    public final AdViewLifecycle createBannerPresenter(Context context, ViewGroup view, ActivityTrackerBase listener) {
        if (!initialized) {
            LOG.debug("Ads is not initialized, create PendingBannerAdPresenter");
            AdViewWrapper viewWrapper = new AdViewWrapper(pendingPresenters, context, view, listener);
            pendingPresenters.bannerQueue.add(viewWrapper);
            return viewWrapper;
        }
        if (!TextUtils.isEmpty(adConfig.bannerAdUnitId)) {
            if (adPlatform.canLoadAd() && AdController.canShowAd((Application) adPlatform.target, AdType.Banner, "B_Test")) {
                return bannerFactory.createBannerPresenter(context, view, listener);
            }
        }
        // Every failure path after initialization ends here: the tracker is told that no banner is
        // available, and null is returned.
        ActivityTrackerBase.onBannerUnavailable();
        return null;
    }

    public final void startLoading() {
        LOG.debug("==> startLoading");
        // A second call only logs, so this path cannot register the listeners and network callback
        // in initializeIfNeeded twice.
        if (hasStartLoading) {
            LOG.debug("mHasStartLoading is true, don't start again");
        } else {
            SystemClock.elapsedRealtime();
            hasStartLoading = true;
            initializeIfNeeded();
        }
    }

    public final void triggerSecondaryAdsLoad() {
        if (secondaryLoadTriggered) {
            return;
        }
        secondaryLoadTriggered = true;
        // Cancels the pending mode 0 task so it no longer fires once the secondary load has begun.
        mainHandler.removeCallbacks(timeoutRunnable);
        if (secondaryLoadTask != null) {
            // The stored dismiss listener is unregistered from ListenerRegistry and forgotten.
            ListenerRegistry.INSTANCE.listeners.remove(secondaryLoadTask);
            secondaryLoadTask = null;
        }
        LOG.info("==> triggerSecondaryAdsLoad: init secondary adapters, then load other ads");
        // The last step hands the provider a mode 1 task as its listener.
        audienceNetworkManager.setListener(new AdsMainTask(this, 1));
    }
}
