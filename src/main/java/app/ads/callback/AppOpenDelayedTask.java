/*
 * Runs a posted step of the app open landing flow on the activity it was built with, chosen by
 * action. Action 0 retries the show, action 1 forces the close callback when the ad's own close
 * was never reported, and any other value gives up and reports not_ready. Actions 0 and 1 leave a
 * finishing activity alone; the default branch does not check this.
 */
package app.ads.callback;

import com.velvotra.director.activity.BaseAppOpenLandingActivity;

import app.adapter.AdSdkHolder;
import ads.AdType;
import dispatch.TaskRunnable;
import policy.AdPolicy;
import policy.AdPolicyManager;
import policy.PolicyAd;

public final class AppOpenDelayedTask implements Runnable{
    public final int action;
    public final BaseAppOpenLandingActivity activity;

    public AppOpenDelayedTask(final BaseAppOpenLandingActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final int action = this.action;
        final BaseAppOpenLandingActivity baseAppOpenLandingActivity = this.activity;
        switch (action) {
            default: {
                baseAppOpenLandingActivity.onAdNotShown();
                final AdSdkHolder adSdkHolder = AdSdkHolder.getInstance();
                final String scene = baseAppOpenLandingActivity.getAdScene();
                adSdkHolder.reportAdNotShown(AdType.AppOpen, scene, "not_ready");
                break;
            }
            case 0: {
                if (!baseAppOpenLandingActivity.isFinishing()) {
                    // While paused nothing is shown; only showState 8 is recorded.
                    if (baseAppOpenLandingActivity.isPaused) {
                        BaseAppOpenLandingActivity.logger.debug("Current activity is paused, cancel current show.");
                        BaseAppOpenLandingActivity.showState = 8;
                    }
                    else {
                        // When findAd returns a policy ad, it is handed to TaskRunnable 26 on the
                        // UI thread. Otherwise an action-2 task is posted, which takes the default
                        // branch and reports not_ready.
                        final PolicyAd policyAd = AdPolicyManager.getInstance().findAd(2, AdPolicy.POLICY_VELVOTRA_NO_ADS);
                        if (policyAd != null) {
                            baseAppOpenLandingActivity.runOnUiThread(new TaskRunnable(26, baseAppOpenLandingActivity, policyAd));
                        }
                        else {
                            baseAppOpenLandingActivity.handler.post(new AppOpenDelayedTask(baseAppOpenLandingActivity, 2));
                        }
                    }
                }
                break;
            }
            case 1: {
                // Skipped once adCloseCallbackCalled is set or the activity is finishing.
                if (!baseAppOpenLandingActivity.isFinishing() && !baseAppOpenLandingActivity.adCloseCallbackCalled) {
                    BaseAppOpenLandingActivity.logger.debug("HasShownAd, but ad close callback didn't call.Force triggerAppOpenAdCloseCallback");
                    baseAppOpenLandingActivity.triggerAppOpenAdCloseCallback();
                }
                break;
            }
        }
    }
}
