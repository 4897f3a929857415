package app.core2;

import common.BaseApplication;
import android.app.Application;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import privacy.AdsPrivacyConfig;

import com.velvotra.director.AdsNetworkChangeReceiver;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import filters.ActivityCallbackFilter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.dispatch4.AdmobMediationAdapter;

import ads3.AdsConfig;
import ads3.AdsManager;
import ads3.AdsMediation;
import ads3.AdsMediationFactory;
import ads3.AppStateController;
import ads3.BackToFrontAppOpenAdController;
import ads3.ListenerRegistry;

import ads4.DelegatingAdapter;

import app.core3.AppLogger;

import app.ads.gam.AdsTaskScheduler;

import adsdirector.AdUnits;
import adsdirector.AdsDirector;
import adsdirector.AdsEventHub;
import adsdirector.AdsListener;
import adsdirector.ConsentHelper;

import callbacks.DelegateCallback;
import callbacks.DelegateListener;

import app.remoteconfig.RemoteConfig;

import consent.ConsentManager;

import events.LicenseStatusEvent;

import license.InitTask;
import app.license2.LicenseManager;

import maxads.MaxMediationFactory;

import revenue.RevenueListener;
import revenue.RevenueReporter;
import revenue.RevenueStore;

import segment.EcpmSegment;
import segment.EcpmSegmentConfig;
import segment.EcpmSegmentListener;
import segment.EcpmSegmentManager;
import segment.InterstitialStats;

/**
 * Ties ad setup to application creation, remote-config callbacks and license changes.
 */
public final class FragmentAdsAppDelegate implements AppDelegate {

    public static final AppLogger LOG = new AppLogger("FragmentAdsAppDelegate");
    public final BaseApplication appContext;
    public long initTimestamp = 0L;

    public FragmentAdsAppDelegate(BaseApplication applicationContext) {
        this.appContext = applicationContext;
        // Registered for the whole lifetime of the instance and never unregistered here. License
        // events reach onLicenseStatusChangedEvent on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onCreate() {
        DelegateCallback callback = new DelegateCallback(this, 24);
        AdsDirector.application = appContext;
        BaseApplication application = appContext;
        AdsDirector.callback = callback;
        if (AdsDirector.pendingSetup != null) {
            throw null;
        }
        // Runs on the AsyncTask thread pool, so onCreate does not wait for it.
        AsyncTask.execute(new InitTask(11, application, null));
        AdsEventHub.getInstance().listener = new DelegateListener(this, 20);
    }

    @Override
    public final void onRemoteConfigReady() {
        LOG.debug("==> onRemoteConfigReady");
        AppLogger directorLog = AdsDirector.LOG;
        directorLog.debug("onRemoteConfigReady");
        // Setup runs once. AdsDirector.initialized is set only at the end, so later calls skip
        // straight to scheduling. A call that throws before then leaves the flag false and repeats
        // everything, including registering another receiver.
        if (!AdsDirector.initialized) {
            directorLog.debug("doSetupAd");
            Application application = AdsDirector.application;
            // With ads disabled, no ad SDK is set up. The scene sets are still loaded and the flag
            // is still set.
            if (!AdsManager.getInstance().adsDisabled) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                application.registerReceiver(new AdsNetworkChangeReceiver(), filter);
                DelegatingAdapter adapter = new DelegatingAdapter(application);
                AdUnits adUnits = AdsDirector.getAdUnits(application);
                String mediation = adUnits.mediation;
                // A missing mediation falls back to the default. Only the value compared below,
                // ignoring case, selects MaxMediationFactory.
                if (mediation == null) {
                    mediation = "admob";
                }
                directorLog.debug("Mediation: ".concat(mediation));
                // Recorded so that onRemoteConfigRefreshed applies new configs only while the
                // mediation is unchanged.
                AdsDirector.initMediation = mediation;
                AdsMediationFactory factory;
                if (mediation.equalsIgnoreCase("max")) {
                    factory = new MaxMediationFactory(14);
                    directorLog.debug("Set Max as mediation");
                } else {
                    factory = new AdmobMediationAdapter();
                    directorLog.debug("Set Admob as mediation");
                }
                directorLog.debug("Init with ad units: " + adUnits);

                AdsManager logManager = AdsManager.getInstance();
                SharedPreferences adConfigPrefs = application.getSharedPreferences("ad_config", 0);
                boolean logEnabled;
                if (adConfigPrefs == null) {
                    logEnabled = false;
                } else {
                    logEnabled = adConfigPrefs.getBoolean("is_ad_log_enabled", false);
                }
                // Missing prefs count as false. On first setup the mediation is normally still
                // null, because it is created further down, so the flag is only kept on the
                // manager.
                logManager.logEnabled = logEnabled;
                AdsMediation logMediation = logManager.mediation;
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
                AdsMediation testMediation = testManager.mediation;
                if (testMediation != null) {
                    testMediation.setTestAdsEnabled(testAdsEnabled);
                }

                AdsConfig adsConfig = AdsDirector.buildAdsConfig(adUnits);
                EcpmSegmentManager segmentManager = EcpmSegmentManager.getInstance();
                AdsManager.getInstance();
                AdsPrivacyConfig privacyConfig = new AdsPrivacyConfig(application, false);
                segmentManager.context = application.getApplicationContext();
                segmentManager.privacyConfig = privacyConfig;
                InterstitialStats stats = new InterstitialStats();
                // Interstitial stats come from ad_segment_config, with 0 for any missing value.
                // The revenue sum is stored as a string and parsed to a double.
                SharedPreferences beginTimePrefs = application.getSharedPreferences("ad_segment_config", 0);
                stats.beginTime = beginTimePrefs != null ? beginTimePrefs.getLong("interstitial_begin_time", 0L) : 0L;
                SharedPreferences impressionPrefs = application.getSharedPreferences("ad_segment_config", 0);
                stats.impressionCount = impressionPrefs == null ? 0 : impressionPrefs.getInt("interstitial_impression_count", 0);
                SharedPreferences revenuePrefs = application.getSharedPreferences("ad_segment_config", 0);
                String revenueSum;
                double parsedRevenue;
                if (revenuePrefs != null
                        && (revenueSum = revenuePrefs.getString("interstitial_revenue_sum", null)) != null) {
                    parsedRevenue = Double.parseDouble(revenueSum);
                } else {
                    parsedRevenue = 0.0;
                }
                stats.revenueSum = parsedRevenue;
                segmentManager.stats = stats;
                segmentManager.config = EcpmSegmentConfig.load();
                EcpmSegmentManager.LOG.debug("==> setup, EcpmSegmentConfig, mode: " + (String) segmentManager.config.mode
                        + ", mediation: " + (String) segmentManager.config.mediation
                        + ", segments: " + Collections.unmodifiableList((ArrayList) segmentManager.config.segments).size());
                EcpmSegmentListener segmentListener = segmentManager.segmentListener;
                ListenerRegistry registry = ListenerRegistry.INSTANCE;
                ArrayList segmentListeners = registry.listeners;
                // The contains check keeps each listener registered only once if setup runs again.
                if (!segmentListeners.contains(segmentListener)) {
                    segmentListeners.add(segmentListener);
                }
                EcpmSegment segment;
                // With segmentation disabled, the stored segment is cleared and segment stays
                // null, so applySegment receives null.
                if (segmentManager.config.isEnabled()) {
                    segment = segmentManager.selectSegment();
                } else {
                    segmentManager.currentSegment = null;
                    SharedPreferences segmentPrefs = segmentManager.context.getSharedPreferences("ad_segment_config", 0);
                    SharedPreferences.Editor editor;
                    if (segmentPrefs == null) {
                        editor = null;
                    } else {
                        editor = segmentPrefs.edit();
                    }
                    if (editor != null) {
                        // Putting null removes the key from SharedPreferences.
                        editor.putString("segment_name", null);
                        editor.apply();
                    }
                    segmentManager.stats.save(segmentManager.context);
                    segment = null;
                }

                AdsManager.getInstance();
                AdsListener adsListener = AdsDirector.adsListener;
                ArrayList adsListeners = registry.listeners;
                if (!adsListeners.contains(adsListener)) {
                    adsListeners.add(adsListener);
                }

                // Privacy settings are applied before the mediation is created below.
                AppLovinPrivacySettings.setDoNotSell(false);
                // Any failure here is swallowed, and setup continues without the privacy string.
                try {
                    // 通过反射设置 US 隐私字符串
                    Class[] parameterTypes = {String.class};
                    InneractiveAdManager.class.getDeclaredMethod("setUSPrivacyString", parameterTypes).invoke(null, "1YNN");
                } catch (Exception e) {
                }

                AdsManager adsManager = AdsManager.getInstance();
                AdsConfig finalConfig = AdsDirector.applySegment(adsConfig, segment);
                AppLogger managerLog = AdsManager.LOG;
                managerLog.debug("==> setup, " + finalConfig);
                // Only the first setup builds the mediation and its ad objects. Later calls leave
                // the original mediation and config in place, and refreshes go through
                // updateConfig instead. initialized is set before onSetupCompleted runs.
                if (!adsManager.initialized) {
                    adsManager.config = finalConfig;
                    adsManager.mediation = factory.create(application);
                    managerLog.debug("Use mediation: ".concat(adsManager.mediation.getName()));
                    adsManager.adapter = adapter;
                    adsManager.application = application;
                    // Each ad type is created from the mediation, so the mediation must be
                    // assigned first.
                    adsManager.interstitialAds = adsManager.mediation.createInterstitialAds();
                    adsManager.rewardedAds = adsManager.mediation.createRewardedAds();
                    adsManager.nativeAds = adsManager.mediation.createNativeAds();
                    adsManager.bannerAds = adsManager.mediation.createBannerAds();
                    adsManager.appOpenAds = adsManager.mediation.createAppOpenAds();
                    adsManager.rewardedInterstitialAds = adsManager.mediation.createRewardedInterstitialAds();
                    adsManager.splashAds = adsManager.mediation.createSplashAds();
                    BackToFrontAppOpenAdController appOpenController = BackToFrontAppOpenAdController.getInstance();
                    Application managerApplication = adsManager.application;
                    // The app-open controller listens both to activity lifecycle callbacks and to
                    // app state changes.
                    managerApplication.registerActivityLifecycleCallbacks(appOpenController);
                    AppStateController.getInstance().listeners.add(appOpenController);
                    BackToFrontAppOpenAdController.getInstance().activityFilter = new ActivityCallbackFilter(22);
                    adsManager.initialized = true;
                    adsManager.autoLoadEnabled = finalConfig.autoLoadEnabled;
                    adsManager.onSetupCompleted();
                }

                // Revenue reporting is wired even when AdsManager had already been set up.
                RevenueReporter reporter = RevenueReporter.getInstance();
                AdsManager reporterManager = AdsManager.getInstance();
                reporter.context = application.getApplicationContext();
                reporter.store = new RevenueStore();
                reporter.adsManager = reporterManager;
                RevenueListener revenueListener = reporter.listener;
                ArrayList revenueListeners = ListenerRegistry.INSTANCE.listeners;
                if (!revenueListeners.contains(revenueListener)) {
                    revenueListeners.add(revenueListener);
                }
                // Loading starts here only when consent is not required or has already been given.
                if (!ConsentHelper.isConsentRequired(application) || ConsentManager.hasConsent(application)) {
                    AdsManager.getInstance().startLoadingAds();
                }
            }
            // Scene sets are cleared and refilled, so scenes removed from remote config stop
            // applying. A missing array leaves the set empty.
            AdsDirector.refreshSettings();
            String[] disabledScenes = RemoteConfig.getInstance().getStringArray("ads", "DisabledScenes", null);
            HashSet disabledSceneSet = AdsDirector.disabledScenes;
            disabledSceneSet.clear();
            if (disabledScenes != null) {
                disabledSceneSet.addAll(Arrays.asList(disabledScenes));
            }
            String[] excludeScenes = RemoteConfig.getInstance().getStringArray("ads", "InterstitialIntervalExcludeScenes", null);
            HashSet excludeSceneSet = AdsDirector.intervalExcludeScenes;
            excludeSceneSet.clear();
            if (excludeScenes != null) {
                excludeSceneSet.addAll(Arrays.asList(excludeScenes));
            }
            AdsDirector.initialized = true;
        }
        // Runs on every call, even after setup is done.
        AdsTaskScheduler.getInstance().schedule();
    }

    @Override
    public final void onRemoteConfigRefreshed() {
        LOG.debug("==> AdsAppDelegate onRemoteConfigRefreshed");
        BaseApplication application = appContext;
        AppLogger directorLog = AdsDirector.LOG;
        directorLog.debug("onRemoteConfigRefreshed");
        // Refreshes before setup are dropped, because setup itself reads the current config.
        if (!AdsDirector.initialized) {
            directorLog.debug("Ad not init, skip this refresh");
            return;
        }
        AdUnits adUnits = AdsDirector.getAdUnits(application);
        String initMediation = AdsDirector.initMediation;
        // The refresh applies only while the mediation matches the one chosen at setup, ignoring
        // case. A null mediation here counts as a mismatch, although setup treated null as the
        // default.
        if (initMediation != null && initMediation.equalsIgnoreCase(adUnits.mediation)) {
            directorLog.debug("Refresh ads config, new config: " + adUnits);
            EcpmSegmentManager segmentManager = EcpmSegmentManager.getInstance();
            segmentManager.config = EcpmSegmentConfig.load();
            EcpmSegmentManager.LOG.debug("==> onRemoteConfigRefresh, EcpmSegmentConfig, mode: " + (String) segmentManager.config.mode
                    + ", mediation: " + (String) segmentManager.config.mediation
                    + ", segments: " + Collections.unmodifiableList((ArrayList) segmentManager.config.segments).size());
            EcpmSegment segment;
            if (segmentManager.config.isEnabled()) {
                segment = segmentManager.selectSegment();
            } else {
                segmentManager.currentSegment = null;
                SharedPreferences segmentPrefs = segmentManager.context.getSharedPreferences("ad_segment_config", 0);
                SharedPreferences.Editor editor;
                if (segmentPrefs == null) {
                    editor = null;
                } else {
                    editor = segmentPrefs.edit();
                }
                if (editor != null) {
                    editor.putString("segment_name", null);
                    editor.apply();
                }
                segmentManager.stats.save(segmentManager.context);
                segment = null;
            }
            // Rebuilds the config with the selected segment and pushes it to the already running
            // AdsManager.
            AdsManager.getInstance().updateConfig(AdsDirector.applySegment(AdsDirector.buildAdsConfig(adUnits), segment));
        } else {
            directorLog.warn("Mediation not equals with initMediation, cancel refresh ad config", null);
        }
        // Scene sets are refreshed even when the ad config refresh was cancelled.
        AdsDirector.refreshSettings();
        String[] disabledScenes = RemoteConfig.getInstance().getStringArray("ads", "DisabledScenes", null);
        HashSet disabledSceneSet = AdsDirector.disabledScenes;
        disabledSceneSet.clear();
        if (disabledScenes != null) {
            disabledSceneSet.addAll(Arrays.asList(disabledScenes));
        }
        directorLog.debug("Disabled Scenes Count after remote config refresh:" + disabledSceneSet.size());
        String[] excludeScenes = RemoteConfig.getInstance().getStringArray("ads", "InterstitialIntervalExcludeScenes", null);
        HashSet excludeSceneSet = AdsDirector.intervalExcludeScenes;
        excludeSceneSet.clear();
        if (excludeScenes != null) {
            excludeSceneSet.addAll(Arrays.asList(excludeScenes));
        }
        AdsTaskScheduler.getInstance().schedule();
    }

    /**
     * Delivered on the main thread. Losing a license turns ads back on if they were disabled, and
     * a licensed state changes nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseStatusChangedEvent(LicenseStatusEvent event) {
        if (!LicenseManager.getInstance().isLicensed()) {
            AdsManager adsManager = AdsManager.getInstance();
            if (adsManager.adsDisabled) {
                adsManager.enableAds();
            }
        }
    }
}
