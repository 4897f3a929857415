package listeners;

import adload.LoadState;

/**
 * The ad whose listener is told of its load and expiry.
 */
public class AdListenerHost {
    public final String logTag;
    public final LoadState loadState = new LoadState();
    /** Told of the ad's lifecycle; null when nobody listens. */
    public Listener listener;

    /** The ad's lifecycle events. */
    public interface Listener {
        void onAdExpired(AdListenerHost ad);

        void onAdLoaded(AdListenerHost ad);

        void onPaused(AdListenerHost ad);

        void onDismissed(AdListenerHost ad);

        void onResumed(AdListenerHost ad);

        void onCompleted(AdListenerHost ad);
    }

    public AdListenerHost(String logTag) {
        this.logTag = logTag;
    }
}
