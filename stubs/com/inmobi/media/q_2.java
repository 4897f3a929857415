// Stand-in for InMobi's telemetry sender (the InMobi SDK is not served): nothing is sent anywhere.
package com.inmobi.media;

import android.content.Context;

public final class q_2 {
    public static void a(Context context, k_2 payload) {
    }
}
