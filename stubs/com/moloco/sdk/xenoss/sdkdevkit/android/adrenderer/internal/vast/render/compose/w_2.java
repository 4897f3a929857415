/* Stand-in for an obfuscated class of the Moloco SDK build (not served): a time conversion. */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose;

public final class w_2 {
    private w_2() {}

    /** A time in milliseconds, as event messages carry it. */
    public static long x(long timeMs) {
        return timeMs;
    }
}
