// Stands in for the Moloco video player's callback data (Moloco SDK, not served): e is the listener player events go to.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer;

public final class n {
    public final Listener e;

    public n(Listener listener) {
        this.e = listener;
    }

    public interface Listener {
        void j(f_2 event);
    }
}
