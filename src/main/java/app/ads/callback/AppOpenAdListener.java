/*
 * Forwards app open ad events to the landing activity. A shown ad sets showState to 9 and notifies
 * the activity. A failed show marks the ad as not shown and reports failed_to_show with the
 * current scene. A close triggers the activity's close callback.
 */
package app.ads.callback;

import com.velvotra.director.BaseAppOpenLandingActivity;

import app.adapter.AdSdkHolder;
import ads.AdType;
import policy.AdShowListener;

public final class AppOpenAdListener implements AdShowListener
{
    public final BaseAppOpenLandingActivity activity;
    
    public AppOpenAdListener(final BaseAppOpenLandingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onAdShowed() {
        BaseAppOpenLandingActivity.logger.debug("App open ad showed");
        BaseAppOpenLandingActivity.showState = 9;
        this.activity.onAppOpenAdShowed();
    }
    
    @Override
    public final void onAdFailedToShow() {
        this.activity.onAdNotShown();
        final AdSdkHolder adSdkHolder = AdSdkHolder.getInstance();
        final String scene = this.activity.getAdScene();
        adSdkHolder.reportAdNotShown(AdType.AppOpen, scene, "failed_to_show");
    }
    
    @Override
    public final void onAdClosed() {
        this.activity.triggerAppOpenAdCloseCallback();
    }
}
