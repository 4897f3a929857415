/*
 * Decides which ad unit ids the device uses, builds an AdsConfig from them (optionally overlaid by
 * a Segment), gathers app-open scene lists and consent debug data, and judges in canShowAd whether
 * an ad of a given type may show now. All state lives in static fields shared across the process,
 * so show timestamps and scene sets written by other callers are what canShowAd's interval checks
 * read. Remote config values in the "ads" group and the "ad_config" shared preferences drive
 * nearly every decision. canShowAd runs its checks in a fixed order and returns as soon as one
 * refuses or the always-show flag allows.
 */
package ads5;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;

import ads3.AdsConfig;
import adtype.AdType;
import app.util.DeviceUtils;
import app.consent2.ConsentCallback;
import app.consent2.UmpConsentHelper;
import umpstatus.ConsentStatusNames;
import ads.helpers.StringUtils;
import app.holder.MultiTypeHolder;
import ads.AdConfigProvider;
import app.license2.BackgroundTask;
import app.license2.LicenseManager;
import app.core3.AppLogger;
import app.remoteconfig.BaseConfigReader;
import app.remoteconfig.JsonObjectWrapper;
import app.remoteconfig.RemoteConfig;
import cymerix.Segment;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.welvelix.common.ui.activity.ThemedBaseActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import org.json.JSONArray;

/**
 * Every member shown is static, so the class is used without instances.
 */
public abstract class AdController {
    public static final AppLogger logger = new AppLogger("VelvoTraDirector");
    /**
     * canShowAd refuses ads for these scenes unless the "is_all_scene_enabled" preference is set.
     */
    public static final HashSet disabledScenes = new HashSet();
    /**
     * For these scenes canShowAd skips the global interstitial interval check; the per-scene and
     * app-open interval checks still apply.
     */
    public static final HashSet delayedScenes = new HashSet();
    /**
     * Source of the default unit ids: loadUnitIdsConfig falls back to them, and takes a missing
     * max app id from them.
     */
    public static MultiTypeHolder adSettings;
    public static Application application;
    public static volatile boolean initialized;
    /** The mediation the ads were set up with (FragmentAdsAppDelegate); refreshes keep to it. */
    public static String initMediation;
    public static volatile boolean adsLoading;
    public static volatile boolean adsReady;
    /**
     * Both last-show times are compared with SystemClock.elapsedRealtime, so writers must store
     * values from that clock; 0 means nothing has been shown yet and turns off the interval checks
     * that use it.
     */
    public static long lastInterstitialShowTime;
    public static long lastAppOpenShowTime;
    /**
     * Per-scene last-show times on the same elapsedRealtime clock; a scene with no entry is never
     * held back by its scene interval.
     */
    public static final HashMap interstitialShowTimeByScene;
    public static final HashMap appOpenShowTimeByScene;
    /**
     * Filled by loadAppOpenLists from remote config, which only ever adds entries.
     */
    public static final HashSet appOpenWhitelist;
    public static final HashSet appOpenBlacklist;
    public static CountDownTimer umpManager;
    public static String unitIdRegion;
    /**
     * Once this is set, handleUmp runs its consent callback at once instead of passing it to the
     * background task.
     */
    public static String umpStatus;
    public static final InvalidTrafficPrevention lifecycleCallbacks;
    public static final AdsEventListener activityCallbacks;

    static {
        // The app's ads settings; nothing in this version hands its own, so the director starts
        // with admob as mediation and no default unit ids (every ad id then comes from remote
        // config).
        AdUnitIdsConfig defaultUnitIds = new AdUnitIdsConfig();
        defaultUnitIds.mediation = "admob";
        adSettings = new MultiTypeHolder(null, defaultUnitIds);
        lastInterstitialShowTime = 0L;
        lastAppOpenShowTime = 0L;
        interstitialShowTimeByScene = new HashMap();
        appOpenShowTimeByScene = new HashMap();
        appOpenWhitelist = new HashSet();
        appOpenBlacklist = new HashSet();
        lifecycleCallbacks = new InvalidTrafficPrevention();
        activityCallbacks = new AdsEventListener();
    }

    // Unit ids come from the VPN config, then the region, the build channel, the remote config and finally the defaults.
    public static AdUnitIdsConfig loadUnitIdsConfig(Context context) {
        // The remote flag is read first; because && short-circuits, the VPN lookup runs only when
        // the flag is on.
        BaseConfigReader remoteConfig = RemoteConfig.getInstance();
        boolean isVpnUnitIdsEnabled = remoteConfig.getBoolean("ads", "VpnUserSpecificUnitIdsEnabled", false);
        String applicationId = null;
        AppLogger appLogger = logger;
        AdUnitIdsConfig config = null;
        // The VPN ids are used only when the remote flag is on and a VPN is connected.
        // A missing "VpnUserUnitIds" value falls through to the region lookup.
        if (isVpnUnitIdsEnabled && DeviceUtils.isVpnConnected(context)) {
            appLogger.debug("Use vpn remote config");
            JsonObjectWrapper vpnUnitIds = RemoteConfig.getInstance().getValue("ads", "VpnUserUnitIds");
            if (vpnUnitIds == null) {
                config = null;
            } else {
                config = AdUnitIdsConfig.fromRemoteConfig(vpnUnitIds);
            }
        }
        // Each later source is tried only while config is still null, so the first source that
        // yields a config wins. For example, with no VPN ids and no entry for region "DE", a
        // build-channel config is used if one exists, otherwise the parsed "UnitIds" value,
        // otherwise the defaults.
        if (config == null) {
            String regionCode = DeviceUtils.getRegionCode(context);
            config = AdConfigProvider.getUnitIdsConfig("RegionUnitIds", regionCode);
            if (config != null) {
                appLogger.debug("Get unit ids by the region:" + regionCode);
            } else {
                adSettings.getClass();
                // The build channel is passed as null, which is also what the log line below
                // prints.
                config = AdConfigProvider.getUnitIdsConfig("BuildChannelUnitIds", null);
                if (config != null) {
                    appLogger.debug("Get unit ids by the build channel:null");
                } else {
                    JsonObjectWrapper unitIds = RemoteConfig.getInstance().getValue("ads", "UnitIds");
                    if (unitIds == null) {
                        config = null;
                    } else {
                        config = AdUnitIdsConfig.fromRemoteConfig(unitIds);
                    }
                    if (config == null) {
                        config = adSettings.getDefaultUnitIds();
                    }
                }
            }
        }
        // Mode 0 is MODE_PRIVATE; every ad_config preference in this class is read from this same
        // file.
        SharedPreferences ad_config = context.getSharedPreferences("ad_config", 0);
        boolean isTestAdsEnabled = false;
        if (ad_config != null) {
            isTestAdsEnabled = ad_config.getBoolean("is_test_ads_enabled", false);
        }
        // Test mode swaps ids only for admob mediation; any other mediation keeps its real ids
        // even when the preference is on.
        if (isTestAdsEnabled && Objects.equals(config.mediation, "admob")) {
            appLogger.debug("Use test admob unit ids");
            try {
                // Flag 128 is PackageManager.GET_META_DATA, which is needed for metaData to be
                // filled. If the manifest has no such entry or the lookup throws, mediationAppId
                // ends up null.
                BaseBundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
                if (metaData != null) {
                    applicationId = metaData.getString("com.google.android.gms.ads.APPLICATION_ID");
                }
            } catch (PackageManager.NameNotFoundException e) {
                appLogger.error(null, e);
            }
            // The fixed ids below are written onto whatever object the lookup chain returned. This
            // branch returns early, so the max app id fill-in further down is skipped.
            config.mediationAppId = applicationId;
            config.nativeAd = "ca-app-pub-3940256099942544/2247696110";
            config.fullScreenNativeAd = "ca-app-pub-3940256099942544/1044960115";
            // The interstitial id is drawn at random from two fixed values on every call, so two
            // loads can give different ids.
            config.interstitial = new Random().nextBoolean() ? "ca-app-pub-3940256099942544/1033173712"
                    : "ca-app-pub-3940256099942544/8691691433";
            config.rewarded = "ca-app-pub-3940256099942544/5224354917";
            config.rewardedInterstitial = "ca-app-pub-3940256099942544/5354046379";
            config.banner = "ca-app-pub-3940256099942544/2014213617";
            config.appOpen = "ca-app-pub-3940256099942544/9257395921";
            return config;
        }
        // A max config without its own app id borrows the default one, but only when the defaults
        // are also max and carry a non-empty id; otherwise the id stays empty.
        if (Objects.equals(config.mediation, "max") && TextUtils.isEmpty(config.mediationAppId)) {
            AdUnitIdsConfig defaultConfig = adSettings.getDefaultUnitIds();
            if (Objects.equals(defaultConfig.mediation, "max") && !TextUtils.isEmpty(defaultConfig.mediationAppId)) {
                config.mediationAppId = defaultConfig.mediationAppId;
            }
        }
        return config;
    }

    /**
     * Builds an AdsConfig from the resolved unit ids plus tuning values from "ads" remote config;
     * all four preload buffer sizes are fixed at 2 here.
     */
    public static AdsConfig toAdConfig(AdUnitIdsConfig config) {
        String mediationAppId = config.mediationAppId;
        String interstitialAdUnitId = config.interstitial;
        String nativeAdUnitId = config.nativeAd;
        String fullScreenNativeAdUnitId = config.fullScreenNativeAd;
        String rewardedAdUnitId = config.rewarded;
        String rewardedInterstitialAdUnitId = config.rewardedInterstitial;
        String bannerAdUnitId = config.banner;
        HashMap bannerAdSceneToAdUnit = config.bannerOfScene;
        adSettings.getClass();
        String appOpenAdUnitId = config.appOpen;
        String appOpenAdmobFallback = null;
        // The app-open fallback ids travel as a JSON array string, so {"a","b"} becomes ["a","b"];
        // a null or empty array leaves the value null.
        String[] fallbackUnitIds = config.appOpenAdmobFallback;
        if (fallbackUnitIds != null && fallbackUnitIds.length != 0) {
            JSONArray array = new JSONArray();
            for (String str : fallbackUnitIds) {
                array.put(str);
            }
            appOpenAdmobFallback = array.toString();
        }
        boolean appOpenAdmobAlwaysFallback = config.appOpenAdmobAlwaysFallback;
        // A missing or non-positive RetryInterval becomes 500, so retries never run with a zero or
        // negative interval.
        long retryInterval = RemoteConfig.getInstance().getTime(500L, "ads", "RetryInterval");
        if (retryInterval <= 0) {
            retryInterval = 500;
        }
        boolean mute = RemoteConfig.getInstance().getBoolean("ads", "IsMuteEnabled", false);
        boolean disableBackupAdLoading = RemoteConfig.getInstance().getBoolean("ads", "DisableBackupAdLoading", false);
        boolean disableAutoAdLoading = RemoteConfig.getInstance().getBoolean("ads", "DisableAutoAdLoading", false);
        // The timeout before the second ads load defaults to 0, and any negative value is raised
        // to 0.
        long timeoutTimeBeforeSecondAdsLoad = RemoteConfig.getInstance().getTime(0L, "ads", "timeout_time_before_second_ads_load");
        if (timeoutTimeBeforeSecondAdsLoad <= 0) {
            timeoutTimeBeforeSecondAdsLoad = 0;
        }
        adSettings.getClass();
        adSettings.getClass();
        adSettings.getClass();
        return new AdsConfig(interstitialAdUnitId, rewardedAdUnitId, nativeAdUnitId, fullScreenNativeAdUnitId, bannerAdUnitId, appOpenAdUnitId, appOpenAdmobFallback, appOpenAdmobAlwaysFallback, rewardedInterstitialAdUnitId, retryInterval, mute, disableBackupAdLoading, disableAutoAdLoading, bannerAdSceneToAdUnit, mediationAppId, 2, 2, 2, 2, timeoutTimeBeforeSecondAdsLoad);
    }

    /**
     * Overlays a Segment on an existing config. The interstitial, native, banner and app-open ids
     * and the app-open fallback settings come from the segment, and every other field is kept from
     * config. A null segment returns config itself unchanged.
     */
    public static AdsConfig mergeAdConfig(AdsConfig config, Segment segment) {
        if (segment == null) {
            return config;
        }
        String mediationAppId = config.mediationAppId;
        String rewardedAdUnitId = config.rewardedAdUnitId;
        String fullScreenNativeAdUnitId = config.fullScreenNativeAdUnitId;
        String rewardedInterstitialAdUnitId = config.rewardedInterstitialAdUnitId;
        long retryInterval = config.retryInterval;
        // Non-positive values are normalized here as well: the retry interval becomes 500, each
        // buffer size becomes 2 and the timeout becomes 0. For example, a buffer size of 0 becomes
        // 2, while 3 is kept.
        if (retryInterval <= 0) {
            retryInterval = 500L;
        }
        boolean mute = config.mute;
        boolean disableBackupAdLoading = config.disableBackupAdLoading;
        boolean disableAutoAdLoading = config.disableAutoAdLoading;
        Map bannerAdSceneToAdUnit = config.bannerAdSceneToAdUnit;
        int appOpenBufferSize = config.admobAppOpenPreloadBufferSize;
        if (appOpenBufferSize <= 0) {
            appOpenBufferSize = 2;
        }
        int interstitialBufferSize = config.admobInterstitialPreloadBufferSize;
        if (interstitialBufferSize <= 0) {
            interstitialBufferSize = 2;
        }
        int nativeBufferSize = config.admobNativePreloadBufferSize;
        if (nativeBufferSize <= 0) {
            nativeBufferSize = 2;
        }
        int rewardedBufferSize = config.admobRewardedPreloadBufferSize;
        if (rewardedBufferSize <= 0) {
            rewardedBufferSize = 2;
        }
        long timeoutTimeBeforeSecondAdsLoad = config.timeoutTimeBeforeSecondAdsLoad;
        if (timeoutTimeBeforeSecondAdsLoad <= 0) {
            timeoutTimeBeforeSecondAdsLoad = 0;
        }
        // Segment values are used as they are, so a null id in the segment gives null in the
        // result, not the id from config.
        String interstitialAdUnitId = segment.interstitialAdUnitId;
        String nativeAdUnitId = segment.nativeAdUnitId;
        String bannerAdUnitId = segment.bannerAdUnitId;
        adSettings.getClass();
        String appOpenAdUnitId = segment.appOpenAdUnitId;
        String appOpenAdmobFallback = segment.appOpenAdmobFallback;
        boolean appOpenAdmobAlwaysFallback = segment.appOpenAdmobAlwaysFallback;
        return new AdsConfig(interstitialAdUnitId, rewardedAdUnitId, nativeAdUnitId, fullScreenNativeAdUnitId, bannerAdUnitId, appOpenAdUnitId, appOpenAdmobFallback, appOpenAdmobAlwaysFallback, rewardedInterstitialAdUnitId, retryInterval, mute, disableBackupAdLoading, disableAutoAdLoading, bannerAdSceneToAdUnit, mediationAppId, appOpenBufferSize, interstitialBufferSize, nativeBufferSize, rewardedBufferSize, timeoutTimeBeforeSecondAdsLoad);
    }

    /**
     * Adds the remote "AppOpenAdWhitelist" and "AppOpenAdBlacklist" entries to the static sets; a
     * missing key adds nothing. The sets are not cleared first, so entries from earlier calls
     * stay.
     */
    public static void loadAppOpenLists() {
        adSettings.getClass();
        Object target = adSettings.target;
        List defaultBlacklist = Arrays.asList(new String[0]);
        HashSet operator = appOpenBlacklist;
        operator.addAll(defaultBlacklist);
        String[] remoteWhitelist = RemoteConfig.getInstance().getStringArray("ads", "AppOpenAdWhitelist", null);
        if (remoteWhitelist != null) {
            appOpenWhitelist.addAll(Arrays.asList(remoteWhitelist));
        }
        String[] remoteBlacklist = RemoteConfig.getInstance().getStringArray("ads", "AppOpenAdBlacklist", null);
        if (remoteBlacklist != null) {
            operator.addAll(Arrays.asList(remoteBlacklist));
        }
    }

    /**
     * Collects a snapshot of the UMP consent state for the activity under four string keys, with
     * Boolean or String values.
     */
    public static HashMap getConsentDebugInfo(ThemedBaseActivity activity) {
        HashMap hashMap = new HashMap();
        boolean isDebugMode = UmpConsentHelper.debugMode;
        hashMap.put("can_request_ads", Boolean.valueOf(UserMessagingPlatform.getConsentInformation(activity).canRequestAds()));
        hashMap.put("consent_status", ConsentStatusNames.nameOf(UmpConsentHelper.getConsentStatusCode(activity)));
        hashMap.put("is_form_available", Boolean.valueOf(UserMessagingPlatform.getConsentInformation(activity).isConsentFormAvailable()));
        ConsentInformation.PrivacyOptionsRequirementStatus privacyOptionsRequirementStatus = UserMessagingPlatform.getConsentInformation(activity).getPrivacyOptionsRequirementStatus();
        // Any privacy options status other than NOT_REQUIRED or REQUIRED, such as UNKNOWN, is
        // reported as "Unknown".
        hashMap.put("privacy_option_status", privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED ? "NotRequired" : privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED ? "Required" : "Unknown");
        return hashMap;
    }

    public static void handleUmp(ThemedBaseActivity activity, ConsentCallback callback) {
        String str = "handleUmp, activity:" + activity.getClass().getSimpleName();
        logger.debug(str);
        // The same callback object is used on both paths. While umpStatus is still null it is
        // handed, with the activity, to a BackgroundTask run on AsyncTask's serial executor;
        // otherwise it runs at once on the calling thread.
        RemoteConfigCallback remoteConfigCallback = new RemoteConfigCallback(activity, callback, 0);
        if (umpStatus != null) {
            remoteConfigCallback.run();
        } else {
            AsyncTask.execute(new BackgroundTask(11, activity, remoteConfigCallback));
        }
    }

    /**
     * Returns whether an ad of adType may show now, optionally for a scene. The always-show
     * preference returns true early and skips the daily cap, the first-open delay and every
     * interval check, but not the gates before it. Ad types other than Interstitial and AppOpen
     * face only the checks up to the first-open delay.
     */
    public static boolean canShowAd(Context context, AdType adType, String onlyShowInThisScene) {
        boolean isAdsEnabled = false;
        SharedPreferences ad_config = context.getSharedPreferences("ad_config", 0);
        if (ad_config != null) {
            // The local switch defaults to on, so ads show unless the preference has been written
            // as false.
            isAdsEnabled = ad_config.getBoolean("is_ads_enabled", true);
        } else {
            isAdsEnabled = true;
        }
        AppLogger appLogger = logger;
        if (!isAdsEnabled) {
            appLogger.debug("Ads not enabled");
            return false;
        } else if (!RemoteConfig.getInstance().getBoolean("ads", "IsAdEnabled", true)) {
            appLogger.debug("Ad is not enabled by remote config globally, should not show");
            return false;
        } else if (RemoteConfig.getInstance().getBoolean("ads", "VpnDisableAds", false) && DeviceUtils.isVpnConnected(context)) {
            appLogger.debug("Is vpn, should not show ad");
            return false;
        } else {
            String regionCode = DeviceUtils.getRegionCode(context);
            if (AdConfigProvider.isAdDisabledRegion(regionCode)) {
                appLogger.debug("The ads is disable for the region, should not show ad. Region: " + regionCode);
                return false;
            }
            adSettings.getClass();
            if (LicenseManager.getInstance().shouldDisableAds()) {
                appLogger.debug("Should disable ad");
                return false;
            }
            // A null scene skips the disabled-scene check, and "is_all_scene_enabled" lifts it for
            // every scene.
            if (onlyShowInThisScene != null) {
                SharedPreferences is_all_scene_enabled = context.getSharedPreferences("ad_config", 0);
                boolean isAllSceneEnabled = false;
                if (is_all_scene_enabled != null) {
                    isAllSceneEnabled = is_all_scene_enabled.getBoolean("is_all_scene_enabled", false);
                }
                if (!isAllSceneEnabled) {
                    adSettings.getClass();
                    if (disabledScenes.contains(onlyShowInThisScene)) {
                        appLogger.debug("Should disable ad by scene by remote config, scene: " + onlyShowInThisScene);
                        return false;
                    }
                }
            }
            SharedPreferences is_always_show_ads_enabled = context.getSharedPreferences("ad_config", 0);
            boolean isAlwaysShowAdsEnabled = false;
            if (is_always_show_ads_enabled != null) {
                isAlwaysShowAdsEnabled = is_always_show_ads_enabled.getBoolean("is_always_show_ads_enabled", false);
            }
            if (isAlwaysShowAdsEnabled) {
                appLogger.debug("Always show ads is enabled");
                return true;
            }
            // The cap key is per type, "MaxShowCountPerDay_" followed by the type name; 0 or a
            // missing value means no daily cap. The long value is cast to int.
            int maxShowCountPerDay = (int) RemoteConfig.getInstance().getLong(0L, "ads", "MaxShowCountPerDay_" + adType.getTypeName());
            if (maxShowCountPerDay > 0) {
                // The day rollover uses a per-type last-show-time key, but the counter key
                // "interstitial_show_count_today" is the same for every type.
                String str = "last_interstitial_show_time-" + adType.getTypeName();
                SharedPreferences last_interstitial_show_time = context.getSharedPreferences("ad_config", 0);
                long lastShowTime = 0;
                if (last_interstitial_show_time != null) {
                    lastShowTime = last_interstitial_show_time.getLong(str, 0);
                } else {
                    lastShowTime = 0;
                }
                // If the stored time is not today, including 0 when nothing was stored, the
                // counter is reset to 0 before it is read. apply writes to disk later, but later
                // reads through getSharedPreferences in this process already see the 0.
                if (!DateUtils.isToday(lastShowTime)) {
                    SharedPreferences interstitial_show_count_today = context.getSharedPreferences("ad_config", 0);
                    SharedPreferences.Editor editor = null;
                    if (interstitial_show_count_today != null) {
                        editor = interstitial_show_count_today.edit();
                    } else {
                        editor = null;
                    }
                    if (editor != null) {
                        editor.putInt("interstitial_show_count_today", 0);
                        editor.apply();
                    }
                }
                SharedPreferences interstitial_show_count_today2 = context.getSharedPreferences("ad_config", 0);
                int count = 0;
                if (interstitial_show_count_today2 != null) {
                    count = interstitial_show_count_today2.getInt("interstitial_show_count_today", 0);
                } else {
                    count = 0;
                }
                StringBuilder countMessage = StringUtils.concatTwoInts(maxShowCountPerDay, count, "maxShowCountPerDay: ", ", ShowCountToday: ", ", adType: ");
                countMessage.append(adType.getTypeName());
                appLogger.debug(countMessage.toString());
                // Example: a cap of 3 with a count of 3 refuses; a count of 2 moves on to the next
                // check.
                if (count >= maxShowCountPerDay) {
                    appLogger.debug("Has exceed max interstitial show count per day, adType: " + adType);
                    appLogger.debug("Frequency exceed, should not show");
                    return false;
                }
            }
            if (onlyShowInThisScene != null) {
                adSettings.getClass();
                if (!TextUtils.isEmpty(onlyShowInThisScene)) {
                    // The first-open delay uses wall-clock time from "first_init_time" in the
                    // "app_remote_config" preferences. It is skipped for an empty scene, when no
                    // time is recorded (0), or when the scene has no threshold.
                    SharedPreferences first_init_time = context.getSharedPreferences("app_remote_config", 0);
                    long firstInitTime = 0;
                    if (first_init_time != null) {
                        firstInitTime = first_init_time.getLong("first_init_time", 0);
                    } else {
                        firstInitTime = 0;
                    }
                    if (firstInitTime > 0) {
                        long intervalSinceFirstOpen = 0;
                        JsonObjectWrapper jsonObjectWrapper = RemoteConfig.getInstance().getValue("ads", "DelayShowIntervalSinceFirstOpenByScene");
                        if (jsonObjectWrapper == null) {
                            intervalSinceFirstOpen = 0;
                        } else {
                            intervalSinceFirstOpen = jsonObjectWrapper.getTime(0L, onlyShowInThisScene);
                        }
                        if (intervalSinceFirstOpen > 0) {
                            long intervalSinceFirstOpenActual = System.currentTimeMillis() - firstInitTime;
                            // Example: a scene threshold of 60000 with 20000 elapsed since first
                            // init refuses. A negative difference, as when the clock has been set
                            // back, does not refuse.
                            if (intervalSinceFirstOpenActual > 0 && intervalSinceFirstOpenActual < intervalSinceFirstOpen) {
                                StringBuilder message = StringUtils.concatLong(intervalSinceFirstOpen, "In delay show interval since first open. Interval Threshold: ", ", Interval since first open: ");
                                message.append(intervalSinceFirstOpenActual);
                                appLogger.debug(message.toString());
                                appLogger.debug("Should not show by IntervalSinceFirstOpenByScene, scene: " + onlyShowInThisScene);
                                return false;
                            }
                        }
                    }
                }
            }
            if (adType == AdType.Interstitial) {
                // The global interstitial interval is skipped for scenes in delayedScenes; a null
                // scene is always checked.
                if ((onlyShowInThisScene == null || !delayedScenes.contains(onlyShowInThisScene)) && lastInterstitialShowTime > 0) {
                    long period = RemoteConfig.getInstance().getTime(0L, "ads", "InterstitialInterval");
                    if (period > 0) {
                        // Example: an InterstitialInterval of 30000 with the last interstitial
                        // 10000 ago refuses, while 40000 ago passes; a non-positive difference
                        // never refuses.
                        long interval = SystemClock.elapsedRealtime() - lastInterstitialShowTime;
                        if (interval > 0 && interval < period) {
                            StringBuilder message = StringUtils.concatLong(period, "In global interstitial interval, should not show. Interval: ", ", Period: ");
                            message.append(interval);
                            appLogger.debug(message.toString());
                            appLogger.debug("In interstitial max interval, don't show");
                            return false;
                        }
                    }
                }
                // The per-scene interval comes from "InterstitialIntervalByScene"; a scene with no
                // recorded show or no configured interval passes.
                if (onlyShowInThisScene != null) {
                    Long sceneShowTime = (Long) interstitialShowTimeByScene.get(onlyShowInThisScene);
                    if (sceneShowTime != null) {
                        long lastAdShowTimeByScene = sceneShowTime.longValue();
                        if (lastAdShowTimeByScene > 0) {
                            long intervalAdShowIntervalByScene = 0;
                            JsonObjectWrapper jsonObjectWrapper2 = RemoteConfig.getInstance().getValue("ads", "InterstitialIntervalByScene");
                            if (jsonObjectWrapper2 == null) {
                                intervalAdShowIntervalByScene = 0;
                            } else {
                                intervalAdShowIntervalByScene = jsonObjectWrapper2.getTime(0L, onlyShowInThisScene);
                            }
                            appLogger.debug("intervalAdShowIntervalByScene: " + intervalAdShowIntervalByScene + ", scene: " + onlyShowInThisScene);
                            if (intervalAdShowIntervalByScene > 0) {
                                long interval2 = SystemClock.elapsedRealtime() - lastAdShowTimeByScene;
                                if (interval2 > 0 && interval2 < intervalAdShowIntervalByScene) {
                                    StringBuilder message = StringUtils.concatLong(intervalAdShowIntervalByScene, "In scene interstitial interval. Scene Interval: ", ", Period: ");
                                    message.append(interval2);
                                    message.append(", Scene: ");
                                    message.append(onlyShowInThisScene);
                                    appLogger.debug(message.toString());
                                    appLogger.debug("In interstitial max interval by scene, don't show. Scene: " + onlyShowInThisScene);
                                    return false;
                                }
                            }
                        }
                    }
                }
                // Interstitials are also held back for "InterstitialIntervalBetweenAppOpen" after
                // the last app-open show.
                if (lastAppOpenShowTime > 0) {
                    long period2 = RemoteConfig.getInstance().getTime(0L, "ads", "InterstitialIntervalBetweenAppOpen");
                    if (period2 > 0) {
                        long interval3 = SystemClock.elapsedRealtime() - lastAppOpenShowTime;
                        if (interval3 > 0 && interval3 < period2) {
                            StringBuilder message = StringUtils.concatLong(period2, "In interstitial and AppOpen interval. Interval: ", ", Period: ");
                            message.append(interval3);
                            appLogger.debug(message.toString());
                            appLogger.debug("In interstitial and app open interval");
                            return false;
                        }
                    }
                }
            } else if (adType == AdType.AppOpen) {
                // The app-open checks mirror the interstitial ones: first a per-scene interval
                // from "AppOpenIntervalByScene", then the global "AppOpenInterval" since the last
                // app-open show.
                if (onlyShowInThisScene != null) {
                    Long appOpenSceneShowTime = (Long) appOpenShowTimeByScene.get(onlyShowInThisScene);
                    if (appOpenSceneShowTime != null) {
                        long lastAdShowTimeByScene2 = appOpenSceneShowTime.longValue();
                        if (lastAdShowTimeByScene2 > 0) {
                            long intervalAdShowIntervalByScene2 = 0;
                            JsonObjectWrapper jsonObjectWrapper3 = RemoteConfig.getInstance().getValue("ads", "AppOpenIntervalByScene");
                            if (jsonObjectWrapper3 == null) {
                                intervalAdShowIntervalByScene2 = 0;
                            } else {
                                intervalAdShowIntervalByScene2 = jsonObjectWrapper3.getTime(0L, onlyShowInThisScene);
                            }
                            if (intervalAdShowIntervalByScene2 > 0) {
                                long interval4 = SystemClock.elapsedRealtime() - lastAdShowTimeByScene2;
                                if (interval4 > 0 && interval4 < intervalAdShowIntervalByScene2) {
                                    StringBuilder message = StringUtils.concatLong(intervalAdShowIntervalByScene2, "In scene app open interval. Scene Interval: ", ", Period: ");
                                    message.append(interval4);
                                    message.append(", Scene: ");
                                    message.append(onlyShowInThisScene);
                                    appLogger.debug(message.toString());
                                    appLogger.debug("In app open max interval by scene, don't show. Scene: " + onlyShowInThisScene);
                                    return false;
                                }
                            }
                        }
                    }
                }
                if (lastAppOpenShowTime > 0) {
                    long intervalSinceLastClick = RemoteConfig.getInstance().getTime(0L, "ads", "AppOpenInterval");
                    if (intervalSinceLastClick > 0) {
                        long intervalSinceLastClick2 = SystemClock.elapsedRealtime() - lastAppOpenShowTime;
                        if (intervalSinceLastClick2 > 0 && intervalSinceLastClick2 < intervalSinceLastClick) {
                            StringBuilder message = StringUtils.concatLong(intervalSinceLastClick, "In app open interval, should not show. Interval: ", ", Period: ");
                            message.append(intervalSinceLastClick2);
                            appLogger.debug(message.toString());
                            appLogger.debug("In app open max interval, don't show.");
                            return false;
                        }
                    }
                }
            }
            // Reached only when no check refused.
            return true;
        }
    }
}
