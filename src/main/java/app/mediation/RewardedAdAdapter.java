/*
 * Lets the Google Mobile Ads mediation SDK show a RewardedAd2. Contexts that are not Activities
 * are rejected, with error code 201 sent to rewardedCallback. Otherwise a
 * RewardedCallbackForwarder is attached and the ad is shown with an AdCallbackRouter built from
 * this adapter.
 */
package app.mediation;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

import app.adclick.AdCallbackRouter;
import rewarded.RewardedAd2;
import io.bidmachine.k2_2;

@SuppressWarnings("SpellCheckingInspection")
public final class RewardedAdAdapter implements MediationRewardedAd {

    public final MediationAdLoadCallback loadCallback;
    /**
     * rewardedAd must be assigned before showAd gets an Activity, or the call throws
     * NullPointerException.
     */
    public RewardedAd2 rewardedAd;
    public MediationRewardedAdCallback rewardedCallback;

    public RewardedAdAdapter(@NonNull MediationRewardedAdConfiguration configuration, @NonNull MediationAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public final void showAd(@NonNull Context context) {
        if (!(context instanceof Activity)) {
            AdError error = k2_2.r(
                    201,
                    "Context must be activity when show rewarded ad"
            );
            if (rewardedCallback != null) {
                rewardedCallback.onAdFailedToShow(error);
            }
            return;
        }
        rewardedAd.setAdEventCallback(new RewardedCallbackForwarder(this));
        // Unlike the interstitial path, show also takes an AdCallbackRouter bound to this adapter,
        // alongside the event forwarder attached just before.
        rewardedAd.show((Activity) context, new AdCallbackRouter(this, 19));
    }
}
