/* Stand-in for an internal of the ironSource/LevelPlay SDK (not served); the SDK is absent, so nothing here runs its work. */
package com.ironsource.mediationsdk.ads.nativead;

public class AdapterNativeAdData {

}
