// Stand-in for Unity Ads' SdkProperties (Unity Ads is not served): tells an initialization listener that the start failed.
package com.unity3d.services.core.properties;

import com.unity3d.ads.InitializationListener;

public final class SdkProperties {
    private SdkProperties() {
    }

    public static void d(InitializationListener listener, int error, String message) {
        if (listener != null) {
            listener.onInitializationFailed(error, message);
        }
    }
}
