// Stands in for a bundled ad SDK's banner loaded notification (not served): tells the view's listener.
package adview;

public final class LoadedTask implements Runnable {
    private final BannerAdView view;
    private final int kind;

    public LoadedTask(BannerAdView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        BannerAdView.Listener listener = view.listener;
        if (listener != null) {
            listener.onAdLoaded(view);
        }
    }
}
