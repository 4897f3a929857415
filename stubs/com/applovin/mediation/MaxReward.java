// Stands in for AppLovin MAX's reward (AppLovin SDK, not served).
package com.applovin.mediation;

public interface MaxReward {
    String getLabel();

    int getAmount();
}
