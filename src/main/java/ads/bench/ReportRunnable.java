/*
 * Runs on the main handler to tell MaxSdkInitializer that initialization has ended. Mode 0 is
 * posted on success and mode 1 on timeout, and both take the same notifyInitFinished path.
 */
package ads.bench;

public final class ReportRunnable implements Runnable {
    public final int mode;
    public final MaxSdkInitializer initializer;

    public ReportRunnable(MaxSdkInitializer initializer, int mode) {
        this.mode = mode;
        this.initializer = initializer;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                MaxSdkInitializer.notifyInitFinished(this.initializer);
                return;
            default:
                MaxSdkInitializer.notifyInitFinished(this.initializer);
                return;
        }
    }
}
