// Stands in for the Moloco VAST ad state (Moloco SDK, not served): f.b is the flow of its events.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad;

public final class p_2 {
    public final Events f;

    public p_2(Events events) {
        this.f = events;
    }

    public static final class Events {
        public final a30.g_2 b;

        public Events(a30.g_2 flow) {
            this.b = flow;
        }
    }
}
