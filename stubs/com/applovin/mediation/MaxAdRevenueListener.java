// Stands in for AppLovin MAX's revenue listener (AppLovin SDK, not served).
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
