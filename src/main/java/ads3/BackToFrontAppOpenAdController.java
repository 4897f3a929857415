/*
 * Decides, each time the app comes to the foreground, whether to open the back-to-front landing
 * screen for an app open ad. Lifecycle callbacks track which activity is on screen. onAppResumed
 * then runs a chain of checks: a recent-background window, an app open ad unit id, a current
 * activity, remote config flags, AdController.canShowAd, the activity's type, and whitelist and
 * blacklist suffixes. A failed check notifies appOpenAd through onSkipped when appOpenAd is set;
 * passing every check starts BackToFrontLandingActivity over the current activity. One shared
 * instance comes from getInstance.
 */
package ads3;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.velvotra.director.BaseAppOpenLandingActivity;
import com.velvotra.director.bench.fullscreennative.ui.activity.NativeAppOpenActivity;
import com.velvotra.director.bench.fullscreennative.ui.activity.NativeInterstitialActivity;
import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.ui.activity.DialogFragmentActivity;
import com.zenvovia.activities.BackToFrontLandingActivity;

import adtype.AdType;
import ads5.AdController;
import app.lifecycle.ActivityCallbackFilter;
import app.core3.AppLogger;
import app.remoteconfig.RemoteConfig;

import java.util.HashSet;
import java.util.Iterator;

/************************************************************************
 * Back To Front Ad Controller
 *
 * All triggers of opening AppOpen ad in BackToFront are managed by here.
 *
 ***********************************************************************/

public final class BackToFrontAppOpenAdController implements Application.ActivityLifecycleCallbacks, AppStateListener {
    public static final AppLogger LOG = new AppLogger("BackToFrontAppOpenAdController");
    public static volatile BackToFrontAppOpenAdController sInstance;
    /**
     * Measured on the elapsedRealtime clock; getInstance sets it to 0, onAppResumed resets it to 0
     * after using it, and onAppPaused leaves it alone.
     */
    public volatile long lastBackgroundTime;
    /** When the landing screen last asked for a runtime permission (elapsedRealtime). */
    public volatile long lastPermissionRequestTime;
    /**
     * Set on every onActivityStarted and cleared on every onActivityStopped, so it is null
     * whenever the last of those events was a stop.
     */
    public Activity currentActivity;
    /**
     * Optional; every skip path checks it for null before calling onSkipped.
     */
    public ActivityCallbackFilter appOpenAd;

    /**
     * Double-checked locking: sInstance is volatile, so a thread that sees it non-null also sees a
     * fully constructed object.
     */
    public static BackToFrontAppOpenAdController getInstance() {
        if (sInstance == null) {
            synchronized (BackToFrontAppOpenAdController.class) {
                if (sInstance == null) {
                    sInstance = new BackToFrontAppOpenAdController();
                    sInstance.lastBackgroundTime = 0L;
                }
            }
        }

        return sInstance;
    }

    @Override
    public void onAppPaused() {

    }

    @Override
    public void onAppResumed() {
        LOG.debug("==> doOnAppGoForeground");

        // Example: backgrounded at 100000 and resumed at 120000 gives 20000 < 30000, so the ad is
        // skipped and the time is reset to 0. With the time at 0, the test measures time since
        // boot, which passes only in the first 30 s after boot.
        if (SystemClock.elapsedRealtime() - lastBackgroundTime < 30 * 1000) {
            lastBackgroundTime = 0;

            if (appOpenAd != null) {
                appOpenAd.onSkipped(currentActivity);
            }
        } else if (TextUtils.isEmpty(
                AdsManager.getInstance().adConfig.getAdUnitId(AdType.AppOpen))) {
            LOG.debug("AppOpenAdUnitId is empty, do not show");
            if (appOpenAd != null) {
                appOpenAd.onSkipped(currentActivity);
            }
        } else if (currentActivity == null) {
            // In this branch currentActivity is null, so onSkipped receives null.
            LOG.debug("currentActivity is null");
            if (appOpenAd != null) {
                appOpenAd.onSkipped(currentActivity);
            }
        } else {
            boolean shouldShowAppOpenAd = false;
            Activity topActivity = currentActivity;
            // Both remote config flags default to true, so a missing key leaves the ad enabled.
            if (!RemoteConfig.getInstance().getBoolean("ads", "IsAppOpenAdEnabled", true)) {
                AdController.logger.debug("App open ad is disabled by remote config, skip showing");
            } else if (!RemoteConfig.getInstance().getBoolean("ads", "IsAppOpenAdForBackToFrontEnabled", true)) {
                AdController.logger.debug("Back to front app open ad is disabled by remote config, skip showing");
            } else if (topActivity == null) {
                AdController.logger.debug("TopActivity is null, skip showing app open ad");
            } else if (!AdController.canShowAd(topActivity, AdType.AppOpen, null)) {
                AdController.logger.debug("Should not show app open ad, skip showing app open ad");
            } else {
                String className = topActivity.getComponentName().getClassName();
                // The activity must be a ThinkActivity, and must not be a DialogFragmentActivity,
                // a BaseAppOpenLandingActivity, a NativeInterstitialActivity or a
                // NativeAppOpenActivity; the first failing test decides.
                if (!(topActivity instanceof ThinkActivity)) {
                    AdController.logger.debug("The top activity is not instance of ThinkActivity, Skip showing back to front app open ad, className: " + className);
                } else if (topActivity instanceof DialogFragmentActivity) {
                    AdController.logger.debug("The top activity is instance of DialogFragmentActivity, Skip showing back to front app open ad, className: " + className);
                } else if (topActivity instanceof BaseAppOpenLandingActivity) {
                    AdController.logger.debug("The top activity is instance of BaseAppOpenLandingActivity, Skip showing back to front app open ad, className: " + className);
                } else if (topActivity instanceof NativeInterstitialActivity
                        || topActivity instanceof NativeAppOpenActivity) {
                    AdController.logger.debug("The top activity is instance of NativeInterstitialActivity or NativeAppOpenActivity, Skip showing back to front app open ad, className: " + className);
                } else {
                    boolean allowed = true;
                    // A non-empty whitelist only lets listed activities through
                    HashSet whitelist = AdController.appOpenWhitelist;
                    // An empty whitelist admits every activity; a non-empty one requires the class
                    // name to end with some entry. For example, entry "MainActivity" admits
                    // "x.y.MainActivity" and also "x.y.OtherMainActivity".
                    if (!whitelist.isEmpty()) {
                        AdController.logger.debug("BackToFrontActivitiesWhitelist is not empty. use white list mode");
                        allowed = false;
                        Iterator iterator = whitelist.iterator();
                        while (iterator.hasNext()) {
                            if (className.endsWith((String) iterator.next())) {
                                allowed = true;
                                break;
                            }
                        }
                        if (!allowed) {
                            AdController.logger.debug("Activity is not in whitelist, skip showing back to front app open ad.  ClassName: " + className);
                        }
                    }
                    if (allowed) {
                        // The blacklist is checked even for whitelisted names, so a name that
                        // matches both lists is skipped.
                        HashSet blacklist = AdController.appOpenBlacklist;
                        Iterator iterator = blacklist.iterator();
                        while (iterator.hasNext()) {
                            if (className.endsWith((String) iterator.next())) {
                                AdController.logger.debug("Activity is in black, skip showing back to front app open ad.  ClassName: "
                                        .concat(className));
                                allowed = false;
                                break;
                            }
                        }
                    }
                    if (allowed) {
                        AdController.logger.debug("Should show AppOpen ads, activity class: " + className);
                        shouldShowAppOpenAd = true;
                    }
                }
            }
            if (!shouldShowAppOpenAd) {
                LOG.debug("shouldShowBackToFrontActivity returns false, do not show");
                if (appOpenAd != null) {
                    appOpenAd.onSkipped(currentActivity);
                }
            } else {
                LOG.debug("Show backToFrontActivity, currentActivity: " + currentActivity.getComponentName().getClassName());
                Activity activity = currentActivity;
                // Launched from the current activity; calling overridePendingTransition(0, 0)
                // right after startActivity turns off the enter and exit animations.
                Intent intent = new Intent(activity, BackToFrontLandingActivity.class);
                currentActivity.startActivity(intent);
                currentActivity.overridePendingTransition(0, 0);
            }
        }

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        LOG.debug("==> onActivityStarted: " + activity.getComponentName().getClassName());
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        LOG.debug("==> onActivityStopped: " + activity.getComponentName().getClassName());
        currentActivity = null;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
