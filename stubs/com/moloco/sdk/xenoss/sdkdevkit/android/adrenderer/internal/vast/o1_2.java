// Stands in for Moloco's VAST tracker factory (Moloco SDK, not served): the trackers send nothing, the SDK is absent.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast;

public final class o1_2 implements n1_2 {
    private o1_2() {
    }

    public static n1_2 a() {
        return new o1_2();
    }
}
