/*
 * Decides whether an interstitial can be shown for a scene and shows it, choosing between the ad
 * manager's own interstitial and a loaded "bench" ad from the task scheduler.
 * showAdWithProgressMode reads a progress mode from remote config and hands it to tryShow. tryShow
 * checks canShow, may start bench loading, signals the callback, and then calls doShowAd at once,
 * after a delayed handler post, or through a repeating timer task. doShowAd asks
 * getBenchShowPolicy for a policy and shows the bench ad when one is returned, otherwise the
 * manager's presenter. These choices read and write show times, counters, flags and revenue values
 * kept in the "ad_config" shared preferences.
 */
package ads5;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import adapter.bidmachine.AdAdapter;

import ads3.AdsManager;
import ads3.InterstitialAdPresenter;

import ads4.LocalDefaults;

import adtype.AdType;

import app.ads.gam.AdPolicy;
import app.ads.gam.AdPolicyManager;
import app.ads.gam.AdsTaskScheduler;
import app.ads.gam.BenchAd;

import app.holder.AdsCallbackWrapperB;

import enums.EnumOrdinals;

import app.core3.AppContextHolder;
import app.core3.AppLogger;

import app.holder2.TaggedHolder;

import app.remoteconfig.JsonObjectWrapper;
import app.remoteconfig.RemoteConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;

public final class InterstitialAdController {
    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance never hands
     * out a partly built instance.
     */
    public static volatile InterstitialAdController sInstance;
    public static final AppLogger logger = new AppLogger("InterstitialAdController");
    /**
     * Shared progress UI, static so every controller reuses it: loading mode calls prepare on it,
     * and countdown mode calls showAd on it with mode 3.
     */
    public static AdShowCallback loadingProgress = new LocalDefaults(12);
    public AdsCallbackWrapperB adProvider;
    /**
     * Timer that drives ShowAdTask in countdown mode; any previous timer is cancelled before a new
     * one is made, so only one polling timer runs per controller.
     */
    public Timer progressTimer;

    /**
     * Returns true when the manager's interstitial is ready, or when a bench ad is loaded for the
     * policy from getBenchShowPolicy. On each false path it calls cb.onDismissed and reports a
     * reason, so callers only need to return.
     */
    public static boolean canShow(String adScene, AdCallback cb) {
        AdsManager adsManager = AdsManager.getInstance();
        AdType adType = AdType.Interstitial;
        String str;
        if (!adsManager.isAdReady(adType, adScene)) {
            logger.debug("Should not show, adScene: " + adScene);
            cb.onDismissed();
            // The reason tells a refused scene ("should_not_show") apart from a manager that is
            // not initialized ("not_init").
            if (AdsManager.getInstance().initialized) {
                str = "should_not_show";
            } else {
                str = "not_init";
            }
            AdsManager.notifyAdShowed(adType, adScene, str);
            return false;
        } else if (AdsManager.getInstance().isInterstitialReady()) {
            return true;
        } else {
            boolean benchAdReady = false;
            AdPolicy benchShowPolicy = getBenchShowPolicy();
            if (benchShowPolicy != null) {
                logger.debug("Check if bench ad interstitial ready");
                // A null policy skips this lookup, so no bench policy means the not-ready path
                // below.
                if (AdsTaskScheduler.getInstance().getLoadedAd(1, benchShowPolicy) != null) {
                    benchAdReady = true;
                }
            }
            if (benchAdReady) {
                return true;
            }
            logger.debug("Interstitial not ready");
            cb.onDismissed();
            if (AdsManager.getInstance().initialized) {
                str = "not_ready";
            } else {
                str = "not_init";
            }
            AdsManager.notifyAdShowed(adType, adScene, str);
            return false;
        }
    }

    /**
     * Returns the policy under which a loaded bench ad should be shown instead of the manager's
     * interstitial, or null to use the manager's ad. Checks run in order (30-minute rule, revenue
     * comparison, alternation, no-ads fallback) and the first match wins.
     */
    public static AdPolicy getBenchShowPolicy() {
        AdPolicy policy = null;
        BenchAd loadedInterstitialAd = AdsTaskScheduler.getInstance().getLoadedAd(1, null);
        AppLogger appLogger = logger;
        if (loadedInterstitialAd == null) {
            appLogger.debug("No loaded bench ad");
            return null;
        }
        // Only when the manager's ad is ready: at least 1,800,000 ms (30 minutes) since the stored
        // last show time returns null. Example: a show 31 minutes ago gives 1,860,000 ms and
        // forces the manager ad. A stored time of 0 leaves elapsed at 0, so no recorded show never
        // triggers this.
        if (AdsManager.getInstance().isInterstitialReady()) {
            AdType adType = AdType.Interstitial;
            Context context = AppContextHolder.appContext;
            long elapsedSinceLastShow = 0;
            SharedPreferences showTimePreferences = context.getSharedPreferences("ad_config", 0);
            long lastInterstitialAdShowTime = showTimePreferences == null ? 0L : showTimePreferences.getLong("last_interstitial_show_time-" + adType.getName(), 0L);
            if (lastInterstitialAdShowTime != 0) {
                elapsedSinceLastShow = System.currentTimeMillis() - lastInterstitialAdShowTime;
            }
            if (1800000L <= elapsedSinceLastShow) {
                appLogger.debug("Last show interstitial time is more than 30 mins, force show velvotra ads");
                return null;
            }
        }
        boolean shouldShowWhenAdRevenueMoreThanVelvoTraLastShow = AdPolicyManager.getInstance().isPolicyEnabled(AdPolicy.POLICY_LOADED_AD_REVENUE_MORE_THAN_VELVOTRA_LAST_SHOW);
        AdPolicy adPolicy = AdPolicy.POLICY_LOADED_AD_REVENUE_MORE_THAN_VELVOTRA_LAST_SHOW;
        if (shouldShowWhenAdRevenueMoreThanVelvoTraLastShow) {
            boolean shouldForceShowVelvoTraAds = (Boolean) AdPolicyManager.getInstance().getPolicyConfig(adPolicy, "should_force_show_velvotra_ads_after_show_bench_ads", Boolean.TRUE);
            appLogger.debug("shouldShowWhenAdRevenueMoreThanVelvoTraLastShow: " + shouldShowWhenAdRevenueMoreThanVelvoTraLastShow + ", shouldForceShowVelvoTraAdsAfterShowBenchAds: " + shouldForceShowVelvoTraAds);
            // Defaults to true, so with forcing off the revenue check always runs; with forcing on
            // it runs only if the stored flag says the last interstitial came from ad tiny, and
            // missing preferences count as false.
            boolean lastShowedFromVelvoTra = true;
            if (shouldForceShowVelvoTraAds) {
                SharedPreferences sourcePreferences = AppContextHolder.appContext.getSharedPreferences("ad_config", 0);
                lastShowedFromVelvoTra = sourcePreferences != null && sourcePreferences.getBoolean("last_showed_interstitial_ad_from_ad_tiny", false);
            }
            if (lastShowedFromVelvoTra) {
                AdType adType2 = AdType.Interstitial;
                Context context2 = AppContextHolder.appContext;
                SharedPreferences revenuePreferences = context2.getSharedPreferences("ad_config", 0);
                String string = revenuePreferences == null ? null : revenuePreferences.getString("last_ad_tiny_ads_ad_revenue-" + adType2.getName(), null);
                // Revenue is stored as a string; an absent value gives 0.0, which skips the
                // comparison, and a non-numeric string makes parseDouble throw
                // NumberFormatException.
                double lastVelvoTraRevenue = string != null ? Double.parseDouble(string) : 0.0d;
                appLogger.debug("lastVelvoTraInterstitialAdRevenue: " + lastVelvoTraRevenue);
                if (lastVelvoTraRevenue > 0.0d) {
                    // Strictly greater wins: bench 0.5 against last 0.4 returns this policy, while
                    // equal revenue falls through to the later checks.
                    if (loadedInterstitialAd.getRevenue() > lastVelvoTraRevenue) {
                        appLogger.debug("The revenue of Bench ad loaded ad is bigger than lastVelvoTraInterstitialAdRevenue, going to show bench ad. benchAdLoadedAdRevenue: " + loadedInterstitialAd.getRevenue() + ", lastVelvoTraInterstitialAdRevenue: " + lastVelvoTraRevenue);
                        policy = adPolicy;
                        return policy;
                    }
                    appLogger.debug("The revenue of Bench ad loaded ad is smaller than lastVelvoTraInterstitialAdRevenue, not going to show bench ad, benchAdLoadedAdRevenue: " + loadedInterstitialAd.getRevenue() + ", lastVelvoTraInterstitialAdRevenue: " + lastVelvoTraRevenue);
                } else {
                    appLogger.debug("lastVelvoTraInterstitialAdRevenue is 0, not going to show bench ad");
                }
            } else {
                appLogger.debug("Last interstitial ad shown not from ad tiny, not going to show bench ad");
            }
        }
        appLogger.debug("Bench ad provider: " + loadedInterstitialAd + ", loaded revenue: " + loadedInterstitialAd.getRevenue());
        AdPolicy adPolicy2 = AdPolicy.POLICY_SHOW_ALTERNATELY_WITH_VELVOTRA;
        if (AdPolicyManager.getInstance().isPolicyEnabled(adPolicy2)) {
            appLogger.debug("shouldShowAlternately: true");
            // Alternation always picks the bench ad when the manager has no ready interstitial.
            if (!AdsManager.getInstance().isInterstitialReady()) {
                appLogger.debug("Ad Tiny interstitial ad not ready, force to show bench ad");
                return adPolicy2;
            }
            // The threshold defaults to 3 when the policy config lacks it.
            int intValue = (Integer) AdPolicyManager.getInstance().getPolicyConfig(adPolicy2, "show_count_before_alternate", 3);
            SharedPreferences velvoTraCountPreferences = AppContextHolder.appContext.getSharedPreferences("ad_config", 0);
            int interstitialAdShowCountOfVelvoTraAfterShowLastBenchAd = velvoTraCountPreferences == null ? 0 : velvoTraCountPreferences.getInt("interstitial_ad_show_count_of_ad_tiny_after_show_last_bench_ads", 0);
            SharedPreferences benchCountPreferences = AppContextHolder.appContext.getSharedPreferences("ad_config", 0);
            int interstitialAdShowCountOfBenchAdsAfterShowLastVelvoTraAd = benchCountPreferences == null ? 0 : benchCountPreferences.getInt("interstitial_ad_show_count_of_bench_ads_after_show_last_ad_tiny_ads", 0);
            appLogger.debug("showCountBeforeAlternate: " + intValue + ", showCountOfVelvoTraAfterShowLastBenchAd: " + interstitialAdShowCountOfVelvoTraAfterShowLastBenchAd + ", showCountOfBenchAdsAfterShowLastVelvoTraAd: " + interstitialAdShowCountOfBenchAdsAfterShowLastVelvoTraAd);
            // Bench wins when the manager has been shown at least the threshold number of times
            // since the last bench ad, or a bench streak has begun but not reached the threshold.
            // With threshold 3: counts (3,0) and (1,2) pick bench, while (0,3) and (2,0) do not. A
            // threshold of 0 or less never picks bench here.
            if (intValue > 0 && (interstitialAdShowCountOfVelvoTraAfterShowLastBenchAd >= intValue || (interstitialAdShowCountOfBenchAdsAfterShowLastVelvoTraAd > 0 && interstitialAdShowCountOfBenchAdsAfterShowLastVelvoTraAd < intValue))) {
                appLogger.debug("Going to show bench ad");
                return adPolicy2;
            }
            appLogger.debug("Not going to show bench ad");
        }
        AdPolicy adPolicy3 = AdPolicy.POLICY_VELVOTRA_NO_ADS;
        // Last fallback: applies only when this policy is on and the manager has no ready
        // interstitial.
        if (AdPolicyManager.getInstance().isPolicyEnabled(adPolicy3) && !AdsManager.getInstance().isInterstitialReady()) {
            appLogger.debug("No interstitial ad ready, going to show bench ad");
            return adPolicy3;
        }
        return null;
    }

    public static InterstitialAdController getInstance() {
        if (sInstance == null) {
            synchronized (InterstitialAdController.class) {
                if (sInstance == null) {
                    sInstance = new InterstitialAdController();
                }
            }
        }
        return sInstance;
    }

    /**
     * Shows the ad once canShow has passed. The policy is computed again here, so in the delayed
     * modes it reflects state at show time rather than at the canShow check.
     */
    public final void doShowAd(FragmentActivity activity, String adScene, AdCallback cb) {
        AdPolicy availableBenchPolicy = getBenchShowPolicy();
        AppLogger appLogger = logger;
        appLogger.debug("doShowAd, adScene: " + adScene + ", benchAdShowPolicy: " + availableBenchPolicy + ", activity:" + activity.getClass().getSimpleName());
        if (availableBenchPolicy == null) {
            appLogger.debug("AvailableBenchPolicy is null, show ad tiny interstitial ad");
            AdsManager adsManager = AdsManager.getInstance();
            InterstitialAdListener listener = new InterstitialAdListener(activity, adScene, cb, this);
            // Without an ad config or presenter, the listener's onAdFailed takes the failure path
            // instead of showing.
            if (adsManager.adConfig != null) {
                InterstitialAdPresenter presenter = adsManager.interstitialPresenter;
                if (presenter != null) {
                    presenter.showAd(activity, adScene, listener);
                    return;
                }
            }
            listener.onAdFailed();
            return;
        }
        appLogger.debug("Show bench ad, benchAdShowPolicy: " + availableBenchPolicy);
        BenchAd loadedBenchAd = AdsTaskScheduler.getInstance().getLoadedAd(1, availableBenchPolicy);
        if (loadedBenchAd != null) {
            // The adapter carries the callback, activity and scene into the bench ad's show call.
            AdAdapter adAdapter = new AdAdapter();
            adAdapter.owner = cb;
            adAdapter.host = activity;
            adAdapter.tracker = adScene;
            loadedBenchAd.show(activity, adScene, adAdapter);
            // Clears the ad tiny flag, which the forced check in getBenchShowPolicy reads on later
            // calls.
            SharedPreferences sharedPreferences = activity.getSharedPreferences("ad_config", 0);
            if (sharedPreferences != null) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putBoolean("last_showed_interstitial_ad_from_ad_tiny", false);
                edit.apply();
                return;
            }
            return;
        }
        // The ad was gone between policy choice and lookup; dismissing keeps the caller from
        // waiting forever.
        cb.onDismissed();
        appLogger.error("Failed to show bench ad, adScene: " + adScene, null);
    }

    /**
     * Once canShow passes, cb.onAdShowing is called before any show. progressMode 1 shows at once,
     * 2 shows a loading progress and then shows after a remote-config delay (default 1000 ms), and
     * any other value uses the countdown UI with a polling timer.
     */
    public final void tryShow(final FragmentActivity activity, final String adScene, final int progressMode, final AdCallback cb) {
        // The scene entry is reported even when canShow later refuses.
        AdsManager.getInstance().onEnterScene(AdType.Interstitial, adScene);
        AppLogger appLogger = logger;
        appLogger.debug("Try to show interstitial, adScene: " + adScene + ", activity:" + activity.getClass().getSimpleName());
        if (!canShow(adScene, cb)) {
            return;
        }
        // canShow may have passed on a bench ad alone; this starts scheduler loading while the
        // manager's ad is not ready.
        if (!AdsManager.getInstance().isInterstitialReady()) {
            appLogger.debug("Normal Interstitial not ready, try to active bench ads loading");
            AdsTaskScheduler.getInstance().startLoading(1);
        }
        cb.onAdShowing();
        if (progressMode == 1) {
            doShowAd(activity, adScene, cb);
        } else if (progressMode == 2) {
            // Progress appears only on a resumed activity, but the delayed show below is posted
            // either way.
            if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                appLogger.debug("Activity resumed, show progress, adScene: " + adScene + ", activity:" + activity.getClass().getSimpleName());
                loadingProgress.prepare(activity);
            } else {
                appLogger.debug("Activity not resumed, cancel show progress, adScene: " + adScene + ", activity:" + activity.getClass().getSimpleName());
            }
            // A Handler built without a Looper binds to the calling thread's Looper, so this mode
            // must be called from a thread that has one.
            new Handler().postDelayed(() -> doShowAd(activity, adScene, cb),
                    RemoteConfig.getInstance().getTime(1000L, "ads", "InterstitialLoadingProgressTime"));
        } else {
            // A non-resumed activity skips the countdown UI and shows immediately.
            if (!activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                appLogger.debug("Activity not resumed, cancel show progress, adScene: " + adScene + ", activity:" + activity.getClass().getSimpleName());
                doShowAd(activity, adScene, cb);
                return;
            }
            AdShowCallback adShowCallback = loadingProgress;
            Bundle adResultExtras = cb.getExtras();
            Bundle bundle = null;
            // Extras are copied into a new bundle for the progress UI; null or empty extras pass
            // null instead.
            if (adResultExtras != null && !adResultExtras.isEmpty()) {
                bundle = new Bundle();
                bundle.putAll(adResultExtras);
            }
            adShowCallback.showAd(activity, 3, bundle);
            Timer timer = this.progressTimer;
            if (timer != null) {
                timer.cancel();
            }
            this.progressTimer = new Timer();
            // The task first runs after 200 ms and then repeats every 200 ms, and it gets this
            // controller and the scene arguments.
            this.progressTimer.schedule(new ShowAdTask(activity, adScene, cb, this), 200L, 200L);
        }
    }

    /**
     * Uses the scene's entry in the "ads_InterstitialProgressModeByScene" map when remote config
     * is ready and holds that scene, else the global "InterstitialProgressMode" string, then maps
     * the name to a mode and calls tryShow.
     */
    public final void showAdWithProgressMode(FragmentActivity activity, String adScene, AdCallback cb) {
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        TaggedHolder configKey = new TaggedHolder(4, false);
        configKey.slotA = "ads_InterstitialProgressModeByScene";
        HashMap<String, Object> progressModeByScene;
        // Not ready means no map, so the global setting decides.
        if (!remoteConfig.ready) {
            RemoteConfig.logger.debug("getBooleanMap. RemoteConfigController is not ready, return default. Key: " + configKey);
            progressModeByScene = null;
        } else {
            JsonObjectWrapper jsonValue = remoteConfig.getValueByKey(configKey);
            if (jsonValue != null) {
                progressModeByScene = new HashMap<>();
                Iterator<String> iterator = jsonValue.json.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    try {
                        String value = jsonValue.getString(key, null);
                        // Entries with no string value are skipped, and a ClassCastException is
                        // logged and skips only that entry.
                        if (value == null) {
                            continue;
                        }
                        // Stored values go through placeholder substitution from the local
                        // defaults.
                        progressModeByScene.put(key, remoteConfig.localDefaults.getStringWithPlaceholders(value, null));
                    } catch (ClassCastException e) {
                        RemoteConfig.logger.error(null, e);
                    }
                }
            } else {
                progressModeByScene = null;
            }
        }
        String progressModeName = progressModeByScene != null && progressModeByScene.containsKey(adScene)
                ? (String) progressModeByScene.get(adScene)
                : RemoteConfig.getInstance().getString("ads", "InterstitialProgressMode", null);
        // Progress modes: 1 = not_show, 2 = loading, 3 = countdown; unknown names fall back to loading
        int progressMode = 2;
        // The name is matched against the three identifiers; for example "countdown" gives 3,
        // which sends tryShow down its timer branch, and a null name keeps the 2 set above.
        for (int mode : EnumOrdinals.values(3)) {
            String identifier;
            switch (mode) {
                case 1:
                    identifier = "not_show";
                    break;
                case 2:
                    identifier = "loading";
                    break;
                case 3:
                    identifier = "countdown";
                    break;
                default:
                    throw null;
            }
            if (identifier.equals(progressModeName)) {
                progressMode = mode;
                break;
            }
        }
        tryShow(activity, adScene, progressMode, cb);
    }
}
