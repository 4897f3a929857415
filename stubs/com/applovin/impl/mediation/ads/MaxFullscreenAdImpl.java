/* Stand-in for an internal of the AppLovin SDK (not served); the SDK is absent, so nothing here runs its work. */
package com.applovin.impl.mediation.ads;

public class MaxFullscreenAdImpl {
    public static void r(MaxFullscreenAdImpl ad, android.app.Activity activity, android.content.Context context, com.applovin.impl.i_2 info) {}
    public static void m(MaxFullscreenAdImpl ad, String first, String second, android.app.Activity activity) {}
}
