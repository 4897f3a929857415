/*
 * Lets the Google Mobile Ads mediation SDK show an InterstitialAd2. showAd rejects contexts that
 * are not Activities and reports error code 201 to the show callback. Otherwise it attaches an
 * InterstitialCallbackForwarder, which relays the ad's events to interstitialCallback, and then
 * shows the ad.
 */
package app.mediation;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

import app.ads.core2.InterstitialAd2;
import io.bidmachine.k2_2;

/**
 * Interstitial ad adapter - wraps InterstitialAd2 for Google Mobile Ads mediation.
 */
@SuppressWarnings("SpellCheckingInspection")
public final class InterstitialAdAdapter implements MediationInterstitialAd {

    public final MediationAdLoadCallback loadCallback;
    /**
     * Both fields are public and assigned outside this class; interstitialAd must be set before
     * showAd is called with an Activity, or the call throws NullPointerException.
     */
    public InterstitialAd2 interstitialAd;
    public MediationInterstitialAdCallback interstitialCallback;

    public InterstitialAdAdapter(@NonNull MediationInterstitialAdConfiguration configuration, @NonNull MediationAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public final void showAd(@NonNull Context context) {
        if (!(context instanceof Activity)) {
            AdError error = k2_2.r(
                    201,
                    "Context must be activity when show interstitial ad"
            );
            // With no callback set, the failure is dropped.
            if (interstitialCallback != null) {
                interstitialCallback.onAdFailedToShow(error);
            }
            return;
        }

        // Attached before show so that events raised while showing already reach the forwarder;
        // each call installs a new forwarder bound to this adapter.
        interstitialAd.setAdEventCallback(new InterstitialCallbackForwarder(this));

        interstitialAd.show((Activity) context);
    }
}
