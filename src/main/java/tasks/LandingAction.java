package tasks;

import com.velvotra.director.BaseAppOpenLandingActivity;

/**
 * Posted by onResume 2 s after an app-open ad was shown: when the ad's close callback has not
 * arrived by then, the close is handled here so the landing still finishes.
 */
public final class LandingAction implements Runnable {
    public final BaseAppOpenLandingActivity activity;
    public final int type;

    public LandingAction(BaseAppOpenLandingActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        if (!activity.isFinishing() && !activity.isOnAdClosedCalled) {
            BaseAppOpenLandingActivity.LOG.debug("HasShownAd, but ad close callback didn't call. Force onAppOpenAdClosed");
            activity.onAppOpenAdClosed();
        }
    }
}
