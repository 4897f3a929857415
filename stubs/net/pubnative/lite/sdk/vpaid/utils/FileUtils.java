// Stands in for a HyBid SDK startup step (net.pubnative, not served): nothing to set up without the SDK.
package net.pubnative.lite.sdk.vpaid.utils;

import android.content.Context;

public final class FileUtils {
    private FileUtils() {
    }

    public static void a(Context context) {
    }
}
