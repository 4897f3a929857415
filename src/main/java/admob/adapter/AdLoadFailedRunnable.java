/*
 * Logs an AdLoadError through CacheCleaner's logger. The two-argument constructor selects mode 0,
 * which logs a load failure and then calls ActivityTrackerBase.notifyLoadFailed. The one-argument
 * constructor selects mode 1, which only logs a refresh failure.
 */
package admob.adapter;

import adapi.AdLoadError;

import app.core3.AppLogger;

import ads4.ActivityTrackerBase;

public final class AdLoadFailedRunnable implements Runnable {
    // 0: load failed, otherwise: refresh failed
    public final int mode;
    public final AdLoadError error;
    public AdLoadFailedRunnable(final AdLoadError error, final ActivityTrackerBase activityTrackerBase) {
        this.mode = 0;
        this.error = error;
    }
    public AdLoadFailedRunnable(final AdLoadError error) {
        this.mode = 1;
        this.error = error;
    }
    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                final AppLogger logger = CacheCleaner.LOG;
                final AdLoadError error = this.error;
                // The message joins the error code and message, so code 3 with msg "No fill" logs
                // "==> onAdFailedToLoad, errorCode: 3, msg: No fill, scene: B_Test".
                logger.error("==> onAdFailedToLoad, errorCode: " + error.getCode() + ", msg: " + error.getMessage() + ", scene: B_Test", null);
                ActivityTrackerBase.notifyLoadFailed();
                break;
            }
            default: {
                final AppLogger logger2 = CacheCleaner.LOG;
                final AdLoadError error2 = this.error;
                logger2.error("==> onAdFailedToRefresh, errorCode: " + error2.getCode() + ", msg: " + error2.getMessage() + ", scene: B_Test", null);
                break;
            }
        }
    }
}
