// Stand-in for the GMA Vungle (Liftoff) mediation adapter (not served): only its log tag is used.
package com.google.ads.mediation.vungle;

public final class VungleMediationAdapter {
    public static final String TAG = "VungleMediationAdapter";

    private VungleMediationAdapter() {
    }
}
