// Stands in for AppLovin MAX's app open ad (AppLovin SDK, not served): loads answer no fill.
package com.applovin.mediation.ads;

import android.content.Context;

public final class MaxAppOpenAd extends FullscreenAd {
    public MaxAppOpenAd(String adUnitId, Context context) {
        super(adUnitId, context);
    }

    public MaxAppOpenAd(String adUnitId) {
        super(adUnitId, null);
    }
}
