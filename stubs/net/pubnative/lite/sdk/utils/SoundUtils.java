// Stands in for a HyBid SDK startup step (net.pubnative, not served): nothing to set up without the SDK.
package net.pubnative.lite.sdk.utils;

import android.content.Context;

public final class SoundUtils {
    private SoundUtils() {
    }

    public static void a(Context context) {
    }
}
