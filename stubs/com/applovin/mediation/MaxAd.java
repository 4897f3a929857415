// Stands in for AppLovin MAX's ad info (AppLovin SDK, not served).
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();

    Object getFormat();

    String getNetworkName();

    String getNetworkPlacement();

    double getRevenue();

    String getRevenuePrecision();
}
