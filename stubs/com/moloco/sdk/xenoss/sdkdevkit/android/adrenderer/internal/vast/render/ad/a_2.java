// Stands in for the Moloco VAST ad's click event (Moloco SDK, not served): one instance, a.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad;

public final class a_2 implements d_2 {
    public static final a_2 a = new a_2();

    private a_2() {
    }
}
