/*
 * Routes app foreground and background events to one of two targets picked by mode. Mode 0 expects
 * an AdsManager and any other mode an AdsTaskScheduler; target is cast to match, so a mismatched
 * pair throws ClassCastException on the first event. In the background the manager pauses loading
 * on its six presenters, or the scheduler stops loading. In the foreground the manager resumes
 * loading, or the scheduler schedules a delayed load when remote config allows it.
 */
package ads3;

import android.os.Handler;
import android.os.Looper;

import ads.executor.TaskRunnable;
import app.ads.gam.AdsTaskScheduler;
import app.ads.gam.MultiModeHandler;
import app.remoteconfig.JsonObjectWrapper;

public final class AppStateCallback implements AppStateListener {
    public final int mode;
    public final Object target;


    public AppStateCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onAppPaused() {
        switch (this.mode) {
            case 0:
                AdsManager.LOG.debug("==> onAppGoBackground");

                // Only initialized is checked here, so loading is paused even when loadingPaused
                // is set.
                if (((AdsManager) this.target).initialized) {
                    AdsManager.LOG.info("Pause ads loading");
                    AdsManager manager = (AdsManager) this.target;
                    AdsManager.LOG.debug("==> pauseLoadAds");
                    manager.splashPresenter.pauseLoading();
                    manager.interstitialPresenter.pauseLoading();
                    manager.rewardedPresenter.pauseLoading();
                    manager.appOpenPresenter.pauseLoading();
                    manager.nativePresenter.pauseLoading();
                    manager.nativeFullScreenPresenter.pauseLoading();
                }
                break;
            default:
                AdsTaskScheduler callback = (AdsTaskScheduler) this.target;
                if (callback.autoLoadEnabled) {
                    callback.stopLoading();
                }
                break;
        }
    }

    @Override
    public void onAppResumed() {
        Handler h;
        switch (this.mode) {
            case 0:
                AppStateCallback self = this;
                AdsManager.LOG.debug("==> onAppGoForeground");

                AdsManager manager = (AdsManager) self.target;
                // loadingPaused is checked before initialized, so a paused manager never resumes
                // here, even after it is initialized.
                if (manager.loadingPaused) {
                    AdsManager.LOG.debug("Auto ads loading is disabled, don't resume ads loads");
                    return;
                } else if (manager.initialized) {
                    AdsManager.LOG.info("Resume ads loading");
                    AdsManager.resumeLoadAds((AdsManager) self.target);
                    return;
                }
                AdsManager.LOG.info("Mediation is not initialized yet, skip loading app open until init completes");
                break;
            default:
                if (((AdsTaskScheduler) this.target).autoLoadEnabled) {
                    AdsTaskScheduler.LOG.debug("onAppGoForeground");
                    JsonObjectWrapper config = (JsonObjectWrapper) MultiModeHandler.getInstance().target;
                    // A missing config reads as false, so no delayed load is scheduled.
                    boolean enabled = config == null ? false : config.getBoolean("app_go_foreground");
                    if (enabled) {
                        AdsTaskScheduler.LOG.debug("Delay 10s to load ads after app go foreground to avoid double requesting of admob.");
                        h = new Handler(Looper.getMainLooper());
                        TaskRunnable callbackTask = new TaskRunnable(this, 17);
                        // Runs TaskRunnable id 17 after 10000 ms on the main looper. The fresh
                        // Handler is not kept, so this post cannot be removed later through it.
                        h.postDelayed(callbackTask, 10000L);
                    } else {
                        AdsTaskScheduler.LOG.debug("AutoLoadAfterAppGoForeground not enabled, don't start loading ads.");
                    }
                }
                break;
        }
    }
}
