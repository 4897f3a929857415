/*
 * Stand-in for Meta Audience Network's AudienceNetworkAds (com.facebook.ads), which is not served
 * here. There is no network to set up: initialize records that it was called and nothing else.
 */
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private static volatile boolean initialized;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }
}
