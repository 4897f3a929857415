// Stands in for a bundled ad SDK's banner view state (not served): its log tag, its one-shot load outcome and its listener.
package adview;

import java.util.concurrent.atomic.AtomicBoolean;

import adcore.AdLoadError;

public class BannerAdView {
    public final String tag;
    public final LoadState loadState = new LoadState();
    public Listener listener;

    public BannerAdView(String tag) {
        this.tag = tag;
    }

    /** A load ends once: only the first finish call returns true. */
    public static final class LoadState {
        private final AtomicBoolean finished = new AtomicBoolean(false);
        public volatile boolean succeeded;

        public boolean finish(boolean success) {
            if (finished.compareAndSet(false, true)) {
                succeeded = success;
                return true;
            }
            return false;
        }
    }

    public interface Listener {
        void onAdLoaded(BannerAdView view);

        void onAdLoadFailed(BannerAdView view, AdLoadError error);
    }
}
