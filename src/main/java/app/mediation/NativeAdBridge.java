package app.mediation;

import com.google.android.gms.ads.mediation.MediationNativeAdCallback;

/** A mediated native ad as the ad mediation sees it; its callback is set once the ad has loaded. */
public class NativeAdBridge {
    public MediationNativeAdCallback nativeAdCallback;
}
