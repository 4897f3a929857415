// Stands in for the Moloco static renderer (Moloco SDK, not served): e holds its state flows.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer;

public final class c_2 {
    public final State e;

    public c_2(State state) {
        this.e = state;
    }

    public static final class State {
        public final a30.g_2 f;
        public final a30.g_2 j;

        public State(a30.g_2 f, a30.g_2 j) {
            this.f = f;
            this.j = j;
        }
    }
}
