/*
 * Runnable posted to the manager's handler that picks its work by taskId. Id 1 starts loading on
 * the six presenters unless loading is paused; id 0 and any other id trigger the secondary ads
 * load, and AppOpenDismissListener posts id 2 for that.
 */
package ads3;

import android.os.SystemClock;

public final class AdsMainTask implements Runnable {

    public final int taskId;
    public final AdsManager manager;

    public AdsMainTask(AdsManager manager, int taskId) {
        this.taskId = taskId;
        this.manager = manager;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0: {
                this.manager.triggerSecondaryAdsLoad();
            }
            break;
            case 1: {
                // The paused flag is read when the task runs, not when it was posted, so pausing
                // in between suppresses these loads.
                if (this.manager.loadingPaused) {
                    AdsManager.LOG.debug("Auto ads loading is disabled, only secondary adapters are initialized");
                } else {
                    AdsManager.LOG.debug("==> loadSecondaryAds");
                    SystemClock.elapsedRealtime();
                    this.manager.splashPresenter.loadAd();
                    this.manager.interstitialPresenter.loadAd();
                    this.manager.rewardedPresenter.loadAd();
                    this.manager.appOpenPresenter.loadAd();
                    this.manager.nativePresenter.loadAd();
                    this.manager.nativeFullScreenPresenter.loadAd();
                }
            }
            break;
            default: {
                this.manager.triggerSecondaryAdsLoad();
            }
        }
    }
}
