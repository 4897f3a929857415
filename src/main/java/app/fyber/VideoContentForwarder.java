/*
 * Forwards Fyber native video events to the mediation callback held by a GroupClickListener,
 * passing on only completion, as onVideoComplete.
 */
package app.fyber;

import com.fyber.inneractive.sdk.external.VideoContentListener;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;

public final class VideoContentForwarder implements VideoContentListener {
    public final GroupClickListener adapter;

    public VideoContentForwarder(GroupClickListener adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onCompleted() {
        MediationNativeAdCallback mediationNativeAdCallback = this.adapter.nativeAdCallback;
        // If the adapter's nativeAdCallback is null, the completion event is dropped.
        if (mediationNativeAdCallback != null) {
            mediationNativeAdCallback.onVideoComplete();
        }
    }

    /**
     * Player errors and progress updates are received but do nothing.
     */
    @Override
    public final void onPlayerError() {
    }

    @Override // com.fyber.inneractive.sdk.external.VideoContentListener
    public final void onProgress(int i, int i2) {
    }
}
