// Stands in for AppLovin MAX's rewarded ad (AppLovin SDK, not served): one per ad unit; loads answer no fill.
package com.applovin.mediation.ads;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class MaxRewardedAd extends FullscreenAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private MaxRewardedAd(String adUnitId, Context context) {
        super(adUnitId, context);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Context context) {
        MaxRewardedAd ad = INSTANCES.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId, context);
            INSTANCES.put(adUnitId, ad);
        }
        return ad;
    }
}
