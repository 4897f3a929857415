/* Stand-in for an obfuscated class of the Moloco SDK build (not served): a time conversion. */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose;

import com.google.protobuf.Timestamp;

public final class w_2 {
    private w_2() {}

    /** The signed-in access token, or null when no one is signed in. */
    public static com.facebook.AccessToken p() {
        return com.facebook.AccessToken.getCurrentAccessToken();
    }

    /** A time in milliseconds as the Timestamp message events carry. */
    public static Timestamp x(long timeMs) {
        return Timestamp.newBuilder().setSeconds(Math.floorDiv(timeMs, 1000L))
                .setNanos((int) Math.floorMod(timeMs, 1000L) * 1_000_000).build();
    }
}
