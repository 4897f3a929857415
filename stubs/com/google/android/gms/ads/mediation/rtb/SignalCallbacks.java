// Stand-in for the GMA bidding signal callbacks (play-services-ads, not served): how collecting a bid token ended.
package com.google.android.gms.ads.mediation.rtb;

import com.google.android.gms.ads.AdError;

public interface SignalCallbacks {
    void onSuccess(String signals);

    void onFailure(AdError error);
}
