// Stand-in for a Vungle (Liftoff) SDK internal (Vungle is not served here): called members only; no Vungle ad is ever shown here.
package com.vungle.ads.internal.util;

public final class p_2 {
    /** Runs an ad asset job for a path; with no ad there is no asset, so the callback is never told. */
    public static void a(String path, Object callback) {
    }
}
