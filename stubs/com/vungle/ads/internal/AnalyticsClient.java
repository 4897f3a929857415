// Stand-in for the Vungle SDK's AnalyticsClient (not served): SDK errors are logged here, nothing is sent.
package com.vungle.ads.internal;

import android.util.Log;
import com.vungle.ads.internal.protos.Sdk;

public final class AnalyticsClient {
    private AnalyticsClient() {
    }

    public static void b(Sdk.SDKError.Reason reason, String message, Object logEntry) {
        Log.w("VungleAnalytics", reason + ": " + message);
    }
}
