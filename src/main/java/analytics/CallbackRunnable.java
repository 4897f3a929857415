package analytics;

import ads3.AdsManager;
import ads3.NetworkRecoveryCallback;

/**
 * Posted by NetworkRecoveryCallback when a validated network comes back: once the ads are set up
 * and loading is not paused, the presenters are nudged to load again.
 */
public final class CallbackRunnable implements Runnable {
    public final NetworkRecoveryCallback callback;
    public final int type;

    public CallbackRunnable(NetworkRecoveryCallback callback, int type) {
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void run() {
        AdsManager manager = callback.manager;
        if (manager.initialized && !manager.loadingPaused) {
            AdsManager.resumeLoadAds(manager);
        }
    }
}
