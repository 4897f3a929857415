/*
 * Connects application lifecycle callbacks to the ad stack. onCreate hands the application to
 * AdController. The first onRemoteConfigReady reads the ad unit IDs, picks a mediation provider,
 * applies the log and test-ad flags from the ad_config preferences, sets up AdsManager and starts
 * loading once consent is known, then fills the scene sets. onRemoteConfigRefreshed later pushes a
 * rebuilt config and refills those sets without setting anything up again. Both remote config
 * paths end by calling AdsTaskScheduler.schedule, and the instance also listens on EventBus to
 * resume ad loading when the license is reported as not licensed.
 */
package app.core2;

import common.BaseApplication;
import android.app.Application;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.velvotra.director.AdsNetworkChangeReceiver;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import admob.adapter.AdmobAdapter;
import ads.provider.MaxAdapter;

import ads3.AdsConfig;
import ads3.AdsManager;
import ads3.AdsProvider;
import ads3.AdsProviderFactory;
import ads3.ListenerRegistry;

import ads4.AdPlatformGate;

import ads5.AdController;
import ads5.AdUnitIdsConfig;

import app.core3.AppLogger;

import app.ads.gam.AdsTaskScheduler;

import app.consent2.UmpConsentHelper;

import app.remoteconfig.RemoteConfig;

import consent.ConsentManager;

import events.LicenseStatusEvent;

import app.license2.LicenseManager;

public final class FragmentAdsAppDelegate implements AppDelegate {

    public static final AppLogger LOG = new AppLogger("FragmentAdsAppDelegate");
    public final BaseApplication appContext;
    public long initTimestamp = 0L;

    public FragmentAdsAppDelegate(BaseApplication applicationContext) {
        this.appContext = applicationContext;
        // Registration happens here, so license events reach this instance from construction on,
        // even before onCreate runs.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onCreate() {
        // onRemoteConfigReady reads the application back from AdController.application, so this
        // call has to come before it.
        AdController.application = appContext;
    }

    @Override
    public final void onRemoteConfigReady() {
        LOG.debug("==> onRemoteConfigReady");
        AppLogger directorLog = AdController.logger;
        directorLog.debug("onRemoteConfigReady");
        // Setup runs once. AdController.initialized is set only at the end, so later calls skip
        // straight to scheduling. A call that throws before then leaves the flag false and repeats
        // everything, including registering another receiver.
        if (!AdController.initialized) {
            directorLog.debug("doSetupAd");
            Application application = AdController.application;
            AdPlatformGate adapter = new AdPlatformGate(application);
            // When the gate refuses ads, the whole provider setup below is skipped and
            // initMediation is not assigned, yet the scene sets are still filled and initialized
            // still becomes true; a later refresh then finds no init mediation and does not push a
            // config.
            if (adapter.canLoadAd()) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                application.registerReceiver(new AdsNetworkChangeReceiver(), filter);
                AdUnitIdsConfig adUnits = AdController.loadUnitIdsConfig(application);
                String mediation = adUnits.mediation;
                // A missing mediation falls back to the default. Only the value compared below,
                // ignoring case, selects MaxAdapter.
                if (mediation == null) {
                    mediation = "admob";
                }
                directorLog.debug("Mediation: ".concat(mediation));
                // The chosen name, after the default is applied, is kept so that
                // onRemoteConfigRefreshed can refuse configs naming a different mediation.
                AdController.initMediation = mediation;
                AdsProviderFactory factory;
                if (mediation.equalsIgnoreCase("max")) {
                    factory = MaxAdapter::new;
                    directorLog.debug("Set Max as mediation");
                } else {
                    factory = AdmobAdapter::new;
                    directorLog.debug("Set Admob as mediation");
                }
                directorLog.debug("Init with ad units: " + adUnits);

                AdsManager logManager = AdsManager.getInstance();
                SharedPreferences adConfigPrefs = application.getSharedPreferences("ad_config", 0);
                boolean logEnabled;
                // Both flags read here default to false when the preferences or the key are
                // missing; each is stored on AdsManager and is forwarded to the provider only when
                // one already exists.
                if (adConfigPrefs == null) {
                    logEnabled = false;
                } else {
                    logEnabled = adConfigPrefs.getBoolean("is_ad_log_enabled", false);
                }
                logManager.logEnabled = logEnabled;
                AdsProvider logMediation = logManager.audienceNetworkManager;
                if (logMediation != null) {
                    logMediation.setLogEnabled(logEnabled);
                }

                AdsManager testManager = AdsManager.getInstance();
                SharedPreferences testConfigPrefs = application.getSharedPreferences("ad_config", 0);
                boolean testAdsEnabled;
                if (testConfigPrefs == null) {
                    testAdsEnabled = false;
                } else {
                    testAdsEnabled = testConfigPrefs.getBoolean("is_test_ads_enabled", false);
                }
                testManager.testAdsEnabled = testAdsEnabled;
                AdsProvider testMediation = testManager.audienceNetworkManager;
                if (testMediation != null) {
                    testMediation.setAdsEnabled(testAdsEnabled);
                }

                AdsConfig adsConfig = AdController.toAdConfig(adUnits);

                // The director's listener records each shown ad for the pacing rules.
                ArrayList adsListeners = ListenerRegistry.INSTANCE.listeners;
                // The contains check keeps a repeated setup pass from adding the same callbacks a
                // second time.
                if (!adsListeners.contains(AdController.activityCallbacks)) {
                    adsListeners.add(AdController.activityCallbacks);
                }

                // These privacy settings are applied on every pass through setup, before
                // AdsManager is initialized further down.
                AppLovinPrivacySettings.setDoNotSell(false);
                try {
                    // 通过反射设置 US 隐私字符串
                    Class[] parameterTypes = {String.class};
                    // Any exception, such as the method not existing, is caught and ignored, so
                    // setup continues without this setting.
                    InneractiveAdManager.class.getDeclaredMethod("setUSPrivacyString", parameterTypes).invoke(null, "1YNN");
                } catch (Exception e) {
                }

                AdsManager adsManager = AdsManager.getInstance();
                AdsConfig finalConfig = adsConfig;
                AppLogger managerLog = AdsManager.LOG;
                managerLog.debug("==> setup, " + finalConfig);
                // Only the first setup builds the mediation. Later calls leave the original
                // mediation and config in place, and refreshes go through setAdConfig instead.
                // The SDK starts (initializeIfNeeded) once loading has been asked for as well.
                if (!adsManager.initReady) {
                    adsManager.adConfig = finalConfig;
                    adsManager.audienceNetworkManager = factory.createProvider(application);
                    managerLog.debug("Use mediation: ".concat(adsManager.audienceNetworkManager.getName()));
                    adsManager.adPlatform = adapter;
                    adsManager.application = application;
                    adsManager.initReady = true;
                    adsManager.initializeIfNeeded();
                }

                // Loading starts only when one of the two consent checks passes; otherwise setup
                // finishes without calling startLoading.
                if (UmpConsentHelper.isConsentHandled(application) || ConsentManager.hasConsent(application)) {
                    AdsManager.getInstance().startLoading();
                }
            }
            // Runs whether or not the gate allowed ads.
            AdController.loadAppOpenLists();
            String[] disabledScenes = RemoteConfig.getInstance().getStringArray("ads", "DisabledScenes", null);
            HashSet disabledSceneSet = AdController.disabledScenes;
            // Clearing before refilling means scenes dropped from remote config stop being
            // disabled, and a missing key (null array) leaves the set empty; for example ["a","b"]
            // gives {a, b}, and a later refresh returning null gives {}.
            disabledSceneSet.clear();
            if (disabledScenes != null) {
                disabledSceneSet.addAll(Arrays.asList(disabledScenes));
            }
            String[] excludeScenes = RemoteConfig.getInstance().getStringArray("ads", "InterstitialIntervalExcludeScenes", null);
            HashSet excludeSceneSet = AdController.delayedScenes;
            excludeSceneSet.clear();
            if (excludeScenes != null) {
                excludeSceneSet.addAll(Arrays.asList(excludeScenes));
            }
            // Set last, so onRemoteConfigRefreshed stays a no-op until this first pass has
            // completed.
            AdController.initialized = true;
        }
        // Scheduling runs on every call, including calls that skip setup.
        AdsTaskScheduler.getInstance().schedule();
    }

    @Override
    public final void onRemoteConfigRefreshed() {
        LOG.debug("==> AdsAppDelegate onRemoteConfigRefreshed");
        BaseApplication application = appContext;
        AppLogger directorLog = AdController.logger;
        directorLog.debug("onRemoteConfigRefreshed");
        // Refreshes that arrive before setup are dropped, not queued; the first
        // onRemoteConfigReady loads the unit IDs current at that time.
        if (!AdController.initialized) {
            directorLog.debug("Ad not init, skip this refresh");
            return;
        }
        AdUnitIdsConfig adUnits = AdController.loadUnitIdsConfig(application);
        String initMediation = AdController.initMediation;
        // Compares against the name picked at init: init "max" with refreshed "MAX" passes, while
        // a null initMediation or a null refreshed mediation fails, because the "admob" default
        // used at init is not applied here.
        if (initMediation != null && initMediation.equalsIgnoreCase(adUnits.mediation)) {
            directorLog.debug("Refresh ads config, new config: " + adUnits);
            // Rebuilds the config and pushes it to the already running AdsManager.
            AdsManager.getInstance().setAdConfig(AdController.toAdConfig(adUnits));
        } else {
            directorLog.warn("Mediation not equals with initMediation, cancel refresh ad config", null);
        }
        // The scene sets are refilled even when the config push above was cancelled.
        AdController.loadAppOpenLists();
        String[] disabledScenes = RemoteConfig.getInstance().getStringArray("ads", "DisabledScenes", null);
        HashSet disabledSceneSet = AdController.disabledScenes;
        disabledSceneSet.clear();
        if (disabledScenes != null) {
            disabledSceneSet.addAll(Arrays.asList(disabledScenes));
        }
        directorLog.debug("Disabled Scenes Count after remote config refresh:" + disabledSceneSet.size());
        String[] excludeScenes = RemoteConfig.getInstance().getStringArray("ads", "InterstitialIntervalExcludeScenes", null);
        HashSet excludeSceneSet = AdController.delayedScenes;
        excludeSceneSet.clear();
        if (excludeScenes != null) {
            excludeSceneSet.addAll(Arrays.asList(excludeScenes));
        }
        // Rescheduled after every completed refresh, as at the end of onRemoteConfigReady.
        AdsTaskScheduler.getInstance().schedule();
    }

    /**
     * Delivered on the main thread; only a not-licensed status acts, and only once AdsManager
     * reports initialized.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseStatusChangedEvent(LicenseStatusEvent event) {
        if (!LicenseManager.getInstance().isLicensed()) {
            AdsManager adsManager = AdsManager.getInstance();
            if (adsManager.initialized) {
                AdsManager.resumeLoadAds(adsManager);
            }
        }
    }
}
