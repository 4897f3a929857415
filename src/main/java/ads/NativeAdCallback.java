package ads;

import nativead.LoadedNativeAd;

/** Told when a native ad is ready for a placement. */
public interface NativeAdCallback {
    void onAdReady(String placement, LoadedNativeAd ad, Object extra);
}
