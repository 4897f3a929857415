// Stands in for AppLovin's ad click listener (AppLovin SDK, not served).
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
