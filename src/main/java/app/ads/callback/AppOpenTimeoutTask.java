/*
 * Runs steps of one app open show attempt, picked by type; all share one ObjectHolder whose value
 * is the landing activity. Type 0 handles a wait timeout by falling back to a policy ad or
 * reporting not_ready. Type 1 asks the app open controller to show the ad with an
 * AppOpenShowCallback and schedules a type 2 check 2000 ms later. Type 2 treats a showState still
 * at 6 as a lost callback. A paused activity never gets a show; it only records showState 8 or 7.
 */
package app.ads.callback;

import com.velvotra.director.activity.BaseAppOpenLandingActivity;

import app.adapter.AdSdkHolder;
import adapter.AppOpenAdController;
import ads.AdType;
import common.ObjectHolder;
import dispatch.TaskRunnable;
import policy.AdPolicy;
import policy.AdPolicyManager;
import policy.PolicyAd;

public final class AppOpenTimeoutTask implements Runnable
{
    public final int type;
    public final ObjectHolder holder;
    
    public AppOpenTimeoutTask(final ObjectHolder holder, final int type) {
        this.type = type;
        this.holder = holder;
    }
    
    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                BaseAppOpenLandingActivity.logger.debug("wait timeout");
                // The holder value is cast on each run, so it must still hold the landing activity
                // when the task fires.
                final BaseAppOpenLandingActivity activity = (BaseAppOpenLandingActivity)this.holder.value;
                if (!activity.isFinishing()) {
                    if (activity.isPaused) {
                        BaseAppOpenLandingActivity.logger.debug("Current activity is paused, cancel current show.");
                        BaseAppOpenLandingActivity.showState = 8;
                    }
                    else {
                        // Same fallback as AppOpenDelayedTask action 0, except that with no policy
                        // ad the not_ready report is made here directly instead of through another
                        // posted task.
                        final PolicyAd policyAd = AdPolicyManager.getInstance().findAd(2, AdPolicy.POLICY_VELVOTRA_NO_ADS);
                        if (policyAd != null) {
                            activity.runOnUiThread(new TaskRunnable(26, activity, policyAd));
                        }
                        else {
                            activity.onAdNotShown();
                            final AdSdkHolder adSdkHolder = AdSdkHolder.getInstance();
                            final String scene = activity.getAdScene();
                            adSdkHolder.reportAdNotShown(AdType.AppOpen, scene, "not_ready");
                        }
                    }
                }
                break;
            }
            case 1: {
                final ObjectHolder holder = this.holder;
                final BaseAppOpenLandingActivity baseAppOpenLandingActivity = (BaseAppOpenLandingActivity)holder.value;
                if (!baseAppOpenLandingActivity.isFinishing()) {
                    if (baseAppOpenLandingActivity.isPaused) {
                        BaseAppOpenLandingActivity.logger.debug("Current activity is paused, cancel current show.");
                        BaseAppOpenLandingActivity.showState = 7;
                    }
                    else {
                        final AdSdkHolder adSdkHolder = AdSdkHolder.getInstance();
                        final String scene = baseAppOpenLandingActivity.getAdScene();
                        final AppOpenShowCallback callback = new AppOpenShowCallback(holder);
                        AppOpenAdController controller;
                        // Without an ads config or a controller, the callback's failure path runs
                        // at once, which calls onAdNotShown and reports failed_to_show.
                        if (adSdkHolder.adsConfig != null && (controller = adSdkHolder.appOpenAdController) != null) {
                            controller.showAd(baseAppOpenLandingActivity, scene, callback);
                        }
                        else {
                            callback.onAdFailedToShow();
                        }
                        // Check back in 2s whether a show callback has arrived
                        baseAppOpenLandingActivity.handler.postDelayed(new AppOpenTimeoutTask(holder, 2), 2000L);
                    }
                }
                break;
            }
            default: {
                final BaseAppOpenLandingActivity baseAppOpenLandingActivity2 = (BaseAppOpenLandingActivity)this.holder.value;
                // Acts only while showState is still 6 and the activity is alive. The show
                // callbacks set 9 on success, so a show that was reported leaves this check idle.
                if (BaseAppOpenLandingActivity.showState == 6 && !baseAppOpenLandingActivity2.isFinishing()) {
                    BaseAppOpenLandingActivity.logger.error("onAdShowed or onAdFailedToShow not called after 2s when try to show app open ad.", null);
                    // Being paused here is taken as the ad being on screen, so only showState 7 is
                    // recorded; otherwise the show is treated as failed.
                    if (baseAppOpenLandingActivity2.isPaused) {
                        BaseAppOpenLandingActivity.logger.debug("Current activity is paused, ad shown paused");
                        BaseAppOpenLandingActivity.showState = 7;
                    }
                    else {
                        BaseAppOpenLandingActivity.logger.debug("Current activity not paused, assume ad failed to show");
                        baseAppOpenLandingActivity2.onAdNotShown();
                        final AdSdkHolder adSdkHolder2 = AdSdkHolder.getInstance();
                        final String scene2 = baseAppOpenLandingActivity2.getAdScene();
                        adSdkHolder2.reportAdNotShown(AdType.AppOpen, scene2, "failed_to_show");
                    }
                }
                break;
            }
        }
    }
}
