/*
 * Relays an app open ad show result to the landing activity: a show sets the shared static state
 * to 9, a failed show is reported to AdsManager as "failed_to_show", and a close goes to the
 * activity's close trigger.
 */
package ads.callback;

import com.velvotra.director.activity.BaseAppOpenLandingActivity;

import app.ads.gam.AdShowCallback;

import ads3.AdsManager;

import ads.type.AdType;

public final class AppOpenAdCallback implements AdShowCallback {
    public final BaseAppOpenLandingActivity activity;

    public AppOpenAdCallback(final BaseAppOpenLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdShowed() {
        BaseAppOpenLandingActivity.LOG.debug("App open ad showed");
        // Set before onAppOpenAdShowed runs, so the activity already sees state 9 when it is
        // notified.
        BaseAppOpenLandingActivity.state = 9;
        this.activity.onAppOpenAdShowed();
    }

    @Override
    public final void onAdFailedToShow() {
        this.activity.onAppOpenAdNotShown();
        AdsManager.getInstance().notifyAdShowed(AdType.AppOpen, this.activity.getAdScene(), "failed_to_show");
    }

    @Override
    public final void onAdClosed() {
        this.activity.triggerAppOpenAdCloseCallback();
    }
}
