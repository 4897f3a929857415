// Stands in for the GMA mediation native callback (play-services-ads, not served).
package com.google.android.gms.ads.mediation;

public interface MediationNativeAdCallback {
    void reportAdClicked();

    void reportAdImpression();

    void onAdOpened();

    void onAdClosed();

    void onVideoComplete();

    void onVideoMute();

    void onVideoPause();

    void onVideoPlay();

    void onVideoUnmute();
}
