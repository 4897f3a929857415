/*
 * Each of the three notify methods ends in the callback's processLoadFail, so expiry and both
 * failure kinds reach the ad process the same way.
 */
package bidding;

import callbacks.FullscreenCallback;
import failures.AdFailure;
import io.bidmachine.AdProcessCallback;

/**
 * Passes a full-screen ad's failures on to the ad process callback.
 */
public final class AdCallbackAdapter implements FullscreenCallback {
    public final AdProcessCallback callback;

    public AdCallbackAdapter(AdProcessCallback callback) {
        this.callback = callback;
    }

    /**
     * Expiry carries no failure of its own, so one is built with code 107.
     */
    public final void notifyExpired() {
        callback.processLoadFail(new AdFailure(107, "Ad expired"));
    }

    public final void notifyFailed(AdFailure failure) {
        callback.processLoadFail(failure);
    }

    public final void notifyLoadFailed(AdFailure failure) {
        callback.processLoadFail(failure);
    }
}
