/*
 * Runnable that carries out one step of showing an app open ad on the landing activity, chosen by
 * step. Step 0 looks up a ready ad and hands it to the UI thread through a BackgroundTask, or
 * posts a new task with step 2 to the activity's handler when none is ready. Step 1 forces the
 * close callback if it has not fired. Any other step reports the ad as not shown to the activity
 * and to AdsManager with reason "not_ready".
 */
package ads.callback;

import com.velvotra.director.activity.BaseAppOpenLandingActivity;

import ads3.AdsManager;

import ads.type.AdType;

import app.ads.gam.AdPolicy;
import app.ads.gam.AdsTaskScheduler;
import app.ads.gam.BenchAd;

import app.license2.BackgroundTask;

public final class AppOpenShowTask implements Runnable {
    public final BaseAppOpenLandingActivity activity;
    // 0: show a ready app open ad, 1: force the close callback, other: give up on the ad
    public final int step;

    public AppOpenShowTask(final BaseAppOpenLandingActivity activity, final int step) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.step) {
            case 0: {
                if (this.activity.isFinishing()) {
                    return;
                }
                // A paused activity drops this show and leaves state 8 behind instead of reporting
                // a result.
                if (this.activity.paused) {
                    BaseAppOpenLandingActivity.LOG.debug("Current activity is paused, cancel current show.");
                    BaseAppOpenLandingActivity.state = 8;
                    return;
                }
                // A null result means no ad is ready under this slot and policy.
                final BenchAd ad = AdsTaskScheduler.getInstance().findReadyAd(2, AdPolicy.POLICY_VELVOTRA_NO_ADS);
                if (ad != null) {
                    this.activity.runOnUiThread(new BackgroundTask(23, this.activity, ad));
                    return;
                }
                // The not-ready path runs as a separate message on the activity's handler rather
                // than inline here.
                this.activity.handler.post(new AppOpenShowTask(this.activity, 2));
                return;
            }
            case 1: {
                // Fires only while the activity is alive and adCloseCallbackTriggered is still
                // false, so a close already delivered by the ad is not repeated.
                if (!this.activity.isFinishing() && !this.activity.adCloseCallbackTriggered) {
                    BaseAppOpenLandingActivity.LOG.debug("HasShownAd, but ad close callback didn't call.Force triggerAppOpenAdCloseCallback");
                    this.activity.triggerAppOpenAdCloseCallback();
                }
                return;
            }
            default: {
                final BaseAppOpenLandingActivity activity2 = this.activity;
                activity2.onAppOpenAdNotShown();
                AdsManager.getInstance().notifyAdShowed(AdType.AppOpen, activity2.getAdScene(), "not_ready");
                return;
            }
        }
    }
}
