/* Stand-in for an obfuscated class of the Moloco SDK build (not served): a time conversion. */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose;

public final class w_2 {
    private w_2() {}

    /** The signed-in access token, or null when no one is signed in. */
    public static com.facebook.AccessToken p() {
        return com.facebook.AccessToken.getCurrentAccessToken();
    }

    /** A time in milliseconds, as event messages carry it. */
    public static long x(long timeMs) {
        return timeMs;
    }
}
