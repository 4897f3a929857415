/*
 * Resumes the app open flow once remote config is ready. It unregisters the activity's remote
 * config callback, then records showState 3 if the activity is paused, or tries to show the ad and
 * falls back to waiting for it.
 */
package app.ads.callback;

import com.velvotra.director.activity.BaseAppOpenLandingActivity;

import remoteconfig.RemoteConfig;
import remoteconfig.RemoteConfigCallback;

public final class RemoteConfigListener implements RemoteConfigCallback
{
    public final BaseAppOpenLandingActivity activity;
    
    public RemoteConfigListener(final BaseAppOpenLandingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onReady() {
        BaseAppOpenLandingActivity.logger.debug("Remote config is ready");
        RemoteConfig.getInstance().removeCallback(this.activity.remoteConfigCallback);
        if (this.activity.isPaused) {
            BaseAppOpenLandingActivity.showState = 3;
        }
        else if (!this.activity.tryShowAppOpenAd()) {
            this.activity.waitForAppOpenAd();
        }
    }
    
    /**
     * Failure is ignored, so the activity keeps its current state.
     */
    @Override
    public final void onFailed() {
    }
}
