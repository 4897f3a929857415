/*
 * Forwards app open ad events to the landing activity. A shown ad marks the activity as having
 * shown one. A failed show lets the activity finish the landing and reports failed_to_show with
 * the current scene. A close triggers the activity's close callback.
 */
package app.ads.callback;

import com.velvotra.director.BaseAppOpenLandingActivity;

import ads3.AdsManager;
import adtype.AdType;
import policy.AdShowListener;

public final class AppOpenAdListener implements AdShowListener
{
    public final BaseAppOpenLandingActivity activity;
    
    public AppOpenAdListener(final BaseAppOpenLandingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onAdShowed() {
        BaseAppOpenLandingActivity.LOG.debug("App open ad showed");
        this.activity.hasShownAd = true;
    }
    
    @Override
    public final void onAdFailedToShow() {
        this.activity.onAppOpenAdFailedToShow();
        final String scene = this.activity.getScene();
        AdsManager.notifyAdShowed(AdType.AppOpen, scene, "failed_to_show");
    }
    
    @Override
    public final void onAdClosed() {
        this.activity.onAppOpenAdClosed();
    }
}
