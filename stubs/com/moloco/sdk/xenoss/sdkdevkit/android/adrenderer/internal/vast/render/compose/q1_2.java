// Stands in for a Moloco VAST compose ad renderer (Moloco SDK, not served): b is its ad.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose;

public final class q1_2 {
    public final Object b;

    public q1_2(Object ad) {
        this.b = ad;
    }
}
