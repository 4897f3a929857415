// Stand-in for AppLovin MAX's native ad placer (AppLovin is not served): called members only; no native ad fills here, so there is nothing to place.
package com.applovin.mediation.nativeAds.adPlacer;

public final class MaxAdPlacer {
    public static void a(MaxAdPlacer placer, int position) {
    }

    public static void b(MaxAdPlacer placer, int position, java.util.Collection<Integer> positions) {
    }
}
