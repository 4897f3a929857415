/* Stand-in for an obfuscated class of the Google Mobile Ads SDK (not served): the events a mediated ad reports. */
package com.google.android.gms.ads.mediation;

public interface MediationAdCallback {
    void reportAdClicked();

    void reportAdImpression();

    void onAdOpened();

    void onAdClosed();
}
