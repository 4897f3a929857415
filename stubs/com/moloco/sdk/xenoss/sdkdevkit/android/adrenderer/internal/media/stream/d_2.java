// Stands in for the Moloco media stream status "failed" (Moloco SDK, not served): the error.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream;

public final class d_2 extends g_2 {
    public final Object a;

    public d_2(Object error) {
        this.a = error;
    }
}
