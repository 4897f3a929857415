/*
 * Runnable for the timed stages of showing an app open ad, reaching the landing activity through
 * an ActivityHolder whose target is cast on each run. Step 1 asks AdsManager's app open handler to
 * show the ad, or fails the callback at once when config or handler is missing, then schedules
 * step 2 two seconds later as a watchdog. The watchdog acts only while the shared state is still
 * 6: a paused activity is recorded as state 7, otherwise the ad is reported as failed to show.
 * Step 0 runs when waiting times out; it repeats the ready-ad lookup of AppOpenShowTask step 0 but
 * reports "not_ready" directly.
 */
package ads.callback;

import com.velvotra.director.activity.BaseAppOpenLandingActivity;

import ads3.AdsManager;
import ads3.InterstitialAd2;

import ads.type.AdType;

import app.ads.gam.AdPolicy;
import app.ads.gam.AdsTaskScheduler;
import app.ads.gam.BenchAd;

import app.activity.ActivityHolder;

import app.drama.feed.AdCallbackAdapter;

import app.license2.BackgroundTask;

public final class AppOpenTimeoutTask implements Runnable {
    public final ActivityHolder activityRef;
    // 0: wait timed out, 1: show the app open ad, other: check the show callbacks after 2s
    public final int step;

    public AppOpenTimeoutTask(final ActivityHolder activityRef, final int step) {
        this.step = step;
        this.activityRef = activityRef;
    }

    @Override
    public final void run() {
        switch (this.step) {
            // Every step other than 0 and 1 lands here; step 1 posts it as the watchdog.
            default: {
                final BaseAppOpenLandingActivity baseAppOpenLandingActivity = (BaseAppOpenLandingActivity) this.activityRef.target;
                // Any other state means a callback has already moved it on, for example onAdShowed
                // sets 9, so the watchdog stays silent.
                if (BaseAppOpenLandingActivity.state != 6) {
                    return;
                }
                if (!baseAppOpenLandingActivity.isFinishing()) {
                    BaseAppOpenLandingActivity.LOG.error("onAdShowed or onAdFailedToShow not called after 2s when try to show app open ad.", null);
                    if (baseAppOpenLandingActivity.paused) {
                        BaseAppOpenLandingActivity.LOG.debug("Current activity is paused, ad shown paused");
                        BaseAppOpenLandingActivity.state = 7;
                        return;
                    }
                    BaseAppOpenLandingActivity.LOG.debug("Current activity not paused, assume ad failed to show");
                    baseAppOpenLandingActivity.onAppOpenAdNotShown();
                    AdsManager.getInstance().notifyAdShowed(AdType.AppOpen, baseAppOpenLandingActivity.getAdScene(), "failed_to_show");
                    return;
                }
                // A finishing activity falls out of the switch without reporting anything.
                break;
            }
            case 1: {
                final BaseAppOpenLandingActivity baseAppOpenLandingActivity2 = (BaseAppOpenLandingActivity) this.activityRef.target;
                if (baseAppOpenLandingActivity2.isFinishing()) {
                    return;
                }
                if (baseAppOpenLandingActivity2.paused) {
                    BaseAppOpenLandingActivity.LOG.debug("Current activity is paused, cancel current show.");
                    // Pausing at this point is recorded as 7, the same value the watchdog uses,
                    // unlike the 8 set by step 0.
                    BaseAppOpenLandingActivity.state = 7;
                    return;
                }
                final AdsManager adsManager = AdsManager.getInstance();
                final String scene = baseAppOpenLandingActivity2.getAdScene();
                final AdCallbackAdapter callback = new AdCallbackAdapter(this.activityRef);
                final InterstitialAd2 appOpenAdHandler;
                // Both loaded config and the app open handler are required; otherwise the
                // callback's onAdFailedToShow runs straight away so the failure path still
                // happens.
                if (adsManager.adsConfig != null && (appOpenAdHandler = adsManager.appOpenAdHandler) != null) {
                    appOpenAdHandler.showAd(baseAppOpenLandingActivity2, scene, callback);
                } else {
                    callback.onAdFailedToShow();
                }
                // Posted in both branches, so it also runs after an immediate failure; it then
                // does nothing unless the state is still 6.
                baseAppOpenLandingActivity2.handler.postDelayed(new AppOpenTimeoutTask(this.activityRef, 2), 2000L);
                return;
            }
            case 0: {
                BaseAppOpenLandingActivity.LOG.debug("wait timeout");
                final BaseAppOpenLandingActivity baseAppOpenLandingActivity2 = (BaseAppOpenLandingActivity) this.activityRef.target;
                if (baseAppOpenLandingActivity2.isFinishing()) {
                    return;
                }
                if (baseAppOpenLandingActivity2.paused) {
                    BaseAppOpenLandingActivity.LOG.debug("Current activity is paused, cancel current show.");
                    // A pause before any show is attempted is recorded as 8.
                    BaseAppOpenLandingActivity.state = 8;
                    return;
                }
                // Unlike AppOpenShowTask step 0, a missing ad is reported here directly instead of
                // through a posted task.
                final BenchAd ad = AdsTaskScheduler.getInstance().findReadyAd(2, AdPolicy.POLICY_VELVOTRA_NO_ADS);
                if (ad != null) {
                    baseAppOpenLandingActivity2.runOnUiThread(new BackgroundTask(23, baseAppOpenLandingActivity2, ad));
                    return;
                }
                baseAppOpenLandingActivity2.onAppOpenAdNotShown();
                AdsManager.getInstance().notifyAdShowed(AdType.AppOpen, baseAppOpenLandingActivity2.getAdScene(), "not_ready");
            }
        }
    }
}
