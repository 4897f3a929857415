// Stands in for the GMA mediation rewarded ad (play-services-ads, not served).
package com.google.android.gms.ads.mediation;

import android.content.Context;

public interface MediationRewardedAd {
    void showAd(Context context);
}
