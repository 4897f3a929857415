// Stands in for HyBid's SDK entry point (net.pubnative, not served): it is never initialized here.
package net.pubnative.lite.sdk;

import android.app.Application;

public final class HyBid {
    private HyBid() {
    }

    /** Re-initializes after a database reset; the SDK is absent, so nothing starts. */
    public static void b(Application application) {
    }
}
