// Stands in for a Moloco video player event (Moloco SDK, not served): a is whether the player is playing.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer;

public final class f_2 {
    public final boolean a;

    public f_2(boolean playing) {
        this.a = playing;
    }
}
