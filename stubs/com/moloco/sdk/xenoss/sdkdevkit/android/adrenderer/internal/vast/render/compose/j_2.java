// Stands in for a Moloco VAST compose renderer (Moloco SDK, not served): b.q is the flow it follows.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose;

public final class j_2 {
    public final State b;

    public j_2(State state) {
        this.b = state;
    }

    public static final class State {
        public final a30.g_2 q;

        public State(a30.g_2 q) {
            this.q = q;
        }
    }
}
