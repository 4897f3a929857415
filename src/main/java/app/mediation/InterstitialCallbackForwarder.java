/*
 * Relays InterstitialAd2 events to the adapter's MediationInterstitialAdCallback: showed becomes
 * onAdOpened, dismissed becomes onAdClosed, and clicks and impressions are reported. Every event
 * is logged first. The callback is read from the adapter on each event, so events that arrive
 * while it is null are logged but not passed on.
 */
package app.mediation;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;

import app.ads.core2.AdEventCallback;
import app.ads.model.AdValue;

/**
 * Forwards AdEventCallback events from the InterstitialAd2 to the GAM MediationInterstitialAdCallback.
 */
@SuppressWarnings("SpellCheckingInspection")
public final class InterstitialCallbackForwarder implements AdEventCallback {

    public final InterstitialAdAdapter adapter;

    public InterstitialCallbackForwarder(InterstitialAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdFailedToShow(@NonNull AdValue error) {
        Log.e("$GamInterstitialAd", "onAdFailedToShowFullScreenContent " + error);
        if (adapter.interstitialCallback != null) {
            // The AdValue becomes an AdError carrying its cause code and message under a fixed
            // domain string.
            adapter.interstitialCallback.onAdFailedToShow(new AdError(error.cause.code, error.message, "com.google.ads.mediation.th.googletagmanager.customevent"));
        }
    }

    @Override
    public void onAdShowed() {
        Log.d("$GamInterstitialAd", "onAdShowedFullScreenContent");
        // Same guard as every handler here: a missing callback drops the event after logging.
        if (adapter.interstitialCallback != null) {
            adapter.interstitialCallback.onAdOpened();
        }
    }

    @Override
    public void onAdDismissed() {
        Log.d("$GamInterstitialAd", "onAdDismissedFullScreenContent");
        if (adapter.interstitialCallback != null) {
            adapter.interstitialCallback.onAdClosed();
        }
    }

    @Override
    public void onAdClicked() {
        Log.d("$GamInterstitialAd", "onAdClicked");
        if (adapter.interstitialCallback != null) {
            adapter.interstitialCallback.reportAdClicked();
        }
    }

    @Override
    public void onAdImpression() {
        Log.d("$GamInterstitialAd", "onAdImpression");
        if (adapter.interstitialCallback != null) {
            adapter.interstitialCallback.reportAdImpression();
        }
    }
}
