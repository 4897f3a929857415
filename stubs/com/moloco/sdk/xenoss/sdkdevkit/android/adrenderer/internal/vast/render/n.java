// Stands in for the Moloco VAST playback progress (Moloco SDK, not served): position a of duration b, in milliseconds.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render;

public final class n {
    public final long a;
    public final long b;

    public n(long position, long duration) {
        this.a = position;
        this.b = duration;
    }
}
