// Stand-in for an obfuscated ad unit controller of the ironSource SDK build (not served): passes an adapter's load failure to its listener.
package com.ironsource;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;

public class B {
    public Listener listener;

    public static void g(B controller, AdapterErrorType errorType, int errorCode, String errorMessage) {
        if (controller.listener != null) {
            controller.listener.onAdLoadFailed(errorType, errorCode, errorMessage);
        }
    }

    public interface Listener {
        void onAdLoadFailed(AdapterErrorType errorType, int errorCode, String errorMessage);
    }
}
