// Stands in for the Moloco VAST ad's error event (Moloco SDK, not served): a is the error.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad;

public final class c_2 implements d_2 {
    public final Object a;

    public c_2(Object error) {
        this.a = error;
    }
}
