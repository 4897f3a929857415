// Stand-in for the GMA mediation init callback (play-services-ads, not served): how an adapter's start-up ended.
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
    void onInitializationSucceeded();

    void onInitializationFailed(String error);
}
