/* Stand-in for an internal of the AppLovin SDK (not served); the SDK is absent, so nothing here runs its work. */
package com.applovin.impl;

public class g1_2 {
    public static void c(g1_2 handler, com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl ad, android.app.Activity activity, android.net.Uri uri) {}
    public static void d(g1_2 handler, com.applovin.impl.adview.a_2 container, android.app.Activity activity, android.net.Uri uri) {}
}
