// Stands in for GMA's reward item (play-services-ads, not served).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    String getType();

    int getAmount();
}
