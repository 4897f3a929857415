/*
 * Receives the app open controller's show results for one attempt. It reads the landing activity
 * from the shared ObjectHolder on every call instead of keeping its own reference.
 */
package app.ads.callback;

import com.velvotra.director.activity.BaseAppOpenLandingActivity;

import app.adapter.AdSdkHolder;
import app.adapter.FullScreenCallback;
import ads.AdType;
import common.ObjectHolder;

public final class AppOpenShowCallback implements FullScreenCallback
{
    public final ObjectHolder holder;
    
    public AppOpenShowCallback(final ObjectHolder holder) {
        this.holder = holder;
    }
    
    @Override
    public final void onAdFailedToShow() {
        // Same handling as AppOpenAdListener.onAdFailedToShow, plus an error log, with
        // failed_to_show as the report reason.
        BaseAppOpenLandingActivity.logger.error("Fail to show app open ad", null);
        final BaseAppOpenLandingActivity baseAppOpenLandingActivity = (BaseAppOpenLandingActivity)this.holder.value;
        baseAppOpenLandingActivity.onAdNotShown();
        final AdSdkHolder adSdkHolder = AdSdkHolder.getInstance();
        final String scene = baseAppOpenLandingActivity.getAdScene();
        adSdkHolder.reportAdNotShown(AdType.AppOpen, scene, "failed_to_show");
    }
    
    @Override
    public final void onAdClosed() {
        final BaseAppOpenLandingActivity activity = (BaseAppOpenLandingActivity)this.holder.value;
        // Closing hands control back to the activity's close callback, which also sets what
        // AppOpenDelayedTask action 1 checks.
        activity.triggerAppOpenAdCloseCallback();
    }
    
    @Override
    public final void onAdShowed() {
        final BaseAppOpenLandingActivity activity = (BaseAppOpenLandingActivity)this.holder.value;
        BaseAppOpenLandingActivity.logger.debug("App open ad showed");
        // Setting 9 moves showState off 6, so the AppOpenTimeoutTask check posted 2000 ms after
        // the show request does nothing.
        BaseAppOpenLandingActivity.showState = 9;
        activity.onAppOpenAdShowed();
    }
}
