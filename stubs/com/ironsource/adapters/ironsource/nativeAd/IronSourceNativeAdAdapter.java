/* Stand-in for an internal of the ironSource/LevelPlay SDK (not served); the SDK is absent, so nothing here runs its work. */
package com.ironsource.adapters.ironsource.nativeAd;

public class IronSourceNativeAdAdapter {
    public static void a(IronSourceNativeAdAdapter adapter, org.json.JSONObject config, com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener listener, String adm) {}
}
