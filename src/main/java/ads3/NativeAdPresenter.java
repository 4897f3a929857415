/*
 * Shared state for one native ad: its listener, the last loaded ad objects, a request id, and
 * loaded and destroyed flags. renderAd forwards to the subclass's renderAd2, and destroy calls
 * releaseResources before setting destroyed.
 */
package ads3;

import android.view.ViewGroup;

import java.util.UUID;

/**
 * Base presenter for a native ad
 */
public abstract class NativeAdPresenter implements NativePresenter {

    public NativeAdListener listener;
    public boolean adLoaded = false;
    public String requestId;
    public Object adObject;
    public Object adExtra;
    public boolean destroyed = false;

    @Override
    public final void renderAd(ViewGroup parent, androidx.media3.exoplayer.trackselection.b_2 adSize, String scene, BannerAdListener listener) {
        renderAd2(parent, adSize, scene, listener);
    }

    public abstract void renderAd2(ViewGroup parent, androidx.media3.exoplayer.trackselection.b_2 adSize, String scene, BannerAdListener listener);

    public abstract void releaseResources();

    /**
     * Each result gets a fresh random request id. The listener must be set; it runs before
     * adLoaded changes, so inside the callback adLoaded still holds its previous value.
     */
    public final void onAdLoaded(boolean validAd, Object adObject, Object adExtra) {
        this.requestId = UUID.randomUUID().toString();
        this.adObject = adObject;
        this.adExtra = adExtra;
        listener.onNativeAdLoaded();
        this.adLoaded = validAd;
    }

    @Override
    public final void destroy() {
        releaseResources();
        destroyed = true;
    }
}
