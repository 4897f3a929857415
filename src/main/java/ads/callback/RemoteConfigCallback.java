/*
 * Handles remote config becoming ready, signalled through onBackground: it unregisters the
 * activity's remote config listener, then either records state 3 when the activity is paused or
 * sets state 4 and starts UMP handling through AdController, passing a DebugActionHandler built
 * with 10.
 */
package ads.callback;

import com.velvotra.director.activity.BaseAppOpenLandingActivity;

import app.core3.AppLogger;

import app.debug.DebugActionHandler;

import app.remoteconfig.LifecycleListener;
import app.remoteconfig.RemoteConfig;

import ads5.AdController;

public final class RemoteConfigCallback implements LifecycleListener {
    public final BaseAppOpenLandingActivity activity;

    public RemoteConfigCallback(final BaseAppOpenLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onForeground() {
    }

    @Override
    public final void onBackground() {
        BaseAppOpenLandingActivity.LOG.debug("Remote config is ready");
        RemoteConfig.getInstance().removeListener(this.activity.remoteConfigListener);
        // Paused: record state 3 and stop before any UMP work starts.
        if (this.activity.paused) {
            BaseAppOpenLandingActivity.state = 3;
            return;
        }
        final AppLogger debug = BaseAppOpenLandingActivity.LOG;
        debug.debug("start handling UMP");
        BaseAppOpenLandingActivity.state = 4;
        AdController.handleUmp(this.activity, new DebugActionHandler(this.activity, 10));
    }
}
