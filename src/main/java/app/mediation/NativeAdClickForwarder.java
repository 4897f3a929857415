/*
 * Relays clicks and impressions from a banner listener to the native ad callback of the
 * NativeAdMapper held as the handler's target.
 */
package app.mediation;

import android.util.Log;

import app.ads.banner.BannerAdListener;
import app.ads.gam.MultiModeHandler;

/** Forwards clicks and impressions to Google Mobile Ads callbacks */
@SuppressWarnings("SpellCheckingInspection")
public final class NativeAdClickForwarder implements BannerAdListener {

    /**
     * Its target must be a NativeAdMapper; any other object makes each event throw
     * ClassCastException.
     */
    public final MultiModeHandler adHolder;

    public NativeAdClickForwarder(MultiModeHandler adHolder) {
        this.adHolder = adHolder;
    }

    @Override
    public void onAdClicked() {
        Log.d("$GamNativeAd", "onAdClicked");
        // The target and its callback are looked up on each event, so a callback set after
        // construction is still used.
        if (((NativeAdMapper) adHolder.target).nativeCallback != null) {
            ((NativeAdMapper) adHolder.target).nativeCallback.reportAdClicked();
        }
    }

    @Override
    public void onAdImpression() {
        Log.d("$GamNativeAd", "onAdImpression");
        if (((NativeAdMapper) adHolder.target).nativeCallback != null) {
            ((NativeAdMapper) adHolder.target).nativeCallback.reportAdImpression();
        }
    }
}
