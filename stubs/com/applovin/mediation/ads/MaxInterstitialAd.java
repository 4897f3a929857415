// Stands in for AppLovin MAX's interstitial (AppLovin SDK, not served): loads answer no fill.
package com.applovin.mediation.ads;

import android.content.Context;

public final class MaxInterstitialAd extends FullscreenAd {
    public MaxInterstitialAd(String adUnitId, Context context) {
        super(adUnitId, context);
    }
}
