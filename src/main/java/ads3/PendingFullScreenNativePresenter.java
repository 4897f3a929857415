/*
 * Stands in for a full-screen native presenter that may not exist yet. Calls are forwarded to
 * presenter once it is assigned; until then isReady is false and renderAd does nothing. Destroying
 * the proxy also destroys the inner presenter, if there is one.
 */
package ads3;

import android.view.ViewGroup;

public final class PendingFullScreenNativePresenter implements NativePresenter {

    public final PendingAdPresenters pendingPresenters;
    public final NativeAdListener nativeAdListener;
    /**
     * Assigned after construction; null means no real presenter is attached yet.
     */
    public NativePresenter presenter;

    public PendingFullScreenNativePresenter(PendingAdPresenters presenters, NativeAdListener listener) {
        this.pendingPresenters = presenters;
        this.nativeAdListener = listener;
    }


    @Override
    public boolean isReady() {
        return this.presenter != null && this.presenter.isReady();
    }

    @Override
    public void renderAd(ViewGroup frameLayout, androidx.media3.exoplayer.trackselection.b_2 loadAdParams, String str, BannerAdListener adapterListener) {
        if (this.presenter != null) {
            this.presenter.renderAd(frameLayout, loadAdParams, str, adapterListener);
        }
    }

    @Override
    public void destroy() {
        if (this.presenter != null) {
            this.presenter.destroy();
        }
        // Destroying also takes this proxy out of whichever pending queue holds it.
        this.pendingPresenters.fullScreenQueue.remove((Object) this);
        this.pendingPresenters.nativeFullScreenQueue.remove((Object) this);
    }
}
