// Stands in for a bundled ad SDK's banner load failure notification (not served): tells the view's listener.
package adview;

import adcore.AdLoadError;

public final class FailureTask implements Runnable {
    private final BannerAdView view;
    private final AdLoadError error;
    private final int kind;

    public FailureTask(BannerAdView view, AdLoadError error, int kind) {
        this.view = view;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        BannerAdView.Listener listener = view.listener;
        if (listener != null) {
            listener.onAdLoadFailed(view, error);
        }
    }
}
