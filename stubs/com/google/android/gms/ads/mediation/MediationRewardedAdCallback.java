// Stands in for the GMA mediation rewarded callback (play-services-ads, not served).
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationRewardedAdCallback {
    void reportAdClicked();

    void reportAdImpression();

    void onAdOpened();

    void onAdClosed();

    void onAdFailedToShow(AdError error);

    void onVideoComplete();

    void onUserEarnedReward(com.google.android.gms.ads.rewarded.RewardItem reward);
}
