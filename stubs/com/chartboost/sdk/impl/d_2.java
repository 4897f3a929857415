/* Stand-in for an internal of the Chartboost SDK (not served); the SDK is absent, so nothing here runs its work. */
package com.chartboost.sdk.impl;

public class d_2 {
    public static void a(com.chartboost.sdk.ads.Ad ad, d_2 adapter, String location, String impressionId) {}
}
