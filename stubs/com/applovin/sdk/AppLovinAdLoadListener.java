// Stands in for AppLovin's ad load listener (AppLovin SDK, not served).
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
