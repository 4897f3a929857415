/*
 * Relays RewardedAd2 events to the adapter's MediationRewardedAdCallback: showed becomes
 * onAdOpened, dismissed becomes onAdClosed, and clicks and impressions are reported. Each event is
 * logged, then passed on only if the adapter's callback is non-null when the event arrives.
 */
package app.mediation;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;

import app.ads.model.AdValue;
import rewarded.RewardedAdEventCallback;

/**
 * Forwards RewardedAdEventCallback events from the RewardedAd2 to the GAM MediationRewardedAdCallback.
 */
@SuppressWarnings("SpellCheckingInspection")
public final class RewardedCallbackForwarder implements RewardedAdEventCallback {

    /**
     * The forwarder holds the adapter rather than its callback, so a callback assigned after the
     * forwarder is built still receives events.
     */
    public final RewardedAdAdapter adapter;

    public RewardedCallbackForwarder(RewardedAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdFailedToShow(@NonNull AdValue error) {
        Log.e("$GamRewardedAd", "onAdShowedFullScreenContent, " + error);
        if (adapter.rewardedCallback != null) {
            // The failure keeps the AdValue's cause code and message and gets a fixed domain
            // string.
            adapter.rewardedCallback.onAdFailedToShow(new AdError(error.cause.code, error.message, "com.google.ads.mediation.th.googletagmanager.customevent"));
        }
    }

    @Override
    public void onAdShowed() {
        Log.d("$GamRewardedAd", "onAdShowedFullScreenContent ");
        if (adapter.rewardedCallback != null) {
            adapter.rewardedCallback.onAdOpened();
        }
    }

    @Override
    public void onAdDismissed() {
        Log.d("$GamRewardedAd", "onAdDismissedFullScreenContent ");
        if (adapter.rewardedCallback != null) {
            adapter.rewardedCallback.onAdClosed();
        }
    }

    @Override
    public void onAdClicked() {
        Log.d("$GamRewardedAd", "onAdClicked ");
        if (adapter.rewardedCallback != null) {
            adapter.rewardedCallback.reportAdClicked();
        }
    }

    @Override
    public void onAdImpression() {
        Log.d("$GamRewardedAd", "onAdImpression");

        // With no callback set, the impression is only logged.
        if (adapter.rewardedCallback != null) {
            adapter.rewardedCallback.reportAdImpression();
        }
    }
}
