// Stand-in for an InMobi SDK internal (InMobi is not served here): called members only; the SDK's work has no engine here, so each call does nothing and no ad ever fills.
package com.inmobi.sdk;

import android.content.Context;

import org.json.JSONObject;

public final class InMobiSdk {
    // No SDK to start here: initialisation always ends with an error, so the app takes its no-ad path.
    public static void a(Context context, SdkInitializationListener listener, String accountId, JSONObject consent) {
        b(listener, "InMobi SDK is not available");
    }

    public static void b(SdkInitializationListener listener, String error) {
        if (listener != null) listener.onInitializationComplete(error == null ? null : new Error(error));
    }
}
