/*
 * Show-time listener that MaxRewardedAdProvider.showAd installs on the rewarded ad for one
 * showing. It keeps that showing's impression id and a reward flag shared with showAd.
 * onUserRewarded sets the flag and onAdHidden reads and logs it. onAdHidden and onAdDisplayFailed
 * both drop the provider's ad and call doLoadAd so a new ad starts loading. The event callbacks
 * also pass a CallbackHolder with scene R_Test to each AdsEventListener in ListenerRegistry.
 */
package ads.provider;

import com.velvotra.director.activity.AdsDebugActivity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import ads3.AdsEventListener;
import ads3.ListenerRegistry;
import ads4.ProgressDialogHelper;
import app.render.CallbackHolder;
import adtype.AdType;

public final class RewardedAdEventListener implements MaxRewardedAdListener {
    public final String impressionId;
    public final MaxRewardedAdProvider provider;
    /**
     * Starts false for each showing; only onUserRewarded writes it.
     */
    public final AtomicBoolean rewardGranted;

    public RewardedAdEventListener(MaxRewardedAdProvider maxRewardedAdProvider, ProgressDialogHelper progressDialogHelper, String str, AtomicBoolean atomicBoolean) {
        this.provider = maxRewardedAdProvider;
        this.impressionId = str;
        this.rewardGranted = atomicBoolean;
    }

    /**
     * Left empty because load results go to RewardedAdLoadListener, which doLoadAd attaches before
     * each load.
     */
    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdLoaded(MaxAd maxAd) {
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdLoadFailed(String str, MaxError maxError) {
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdClicked(MaxAd maxAd) {
        MaxRewardedAdProvider.LOG.debug("==> onAdClicked, scene: R_Test");
        ArrayList arrayList = ListenerRegistry.INSTANCE.listeners;
        if (!arrayList.isEmpty()) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ((AdsEventListener) arrayList.get(i)).onAdShown(AdType.Rewarded, new CallbackHolder(false, "R_Test", this.impressionId, null));
            }
        }
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdDisplayed(MaxAd maxAd) {
        MaxRewardedAdProvider.LOG.debug("==> onAdDisplayed, scene: R_Test");
        ArrayList arrayList = ListenerRegistry.INSTANCE.listeners;
        if (!arrayList.isEmpty()) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ((AdsEventListener) arrayList.get(i)).onAdLoadFailed(AdType.Rewarded, new CallbackHolder(false, "R_Test", this.impressionId, null));
            }
        }
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        MaxRewardedAdProvider.LOG.debug("==> onAdDisplayFailed, scene: R_Test, errorCode: " + maxError.getCode() + ", msg: " + maxError.getMessage());
        MaxRewardedAdProvider maxRewardedAdProvider = this.provider;
        // The ad is dropped and doLoadAd(true) skips the already-loaded check, so a failed showing
        // leads straight to a new load if the other guards pass.
        maxRewardedAdProvider.ad = null;
        maxRewardedAdProvider.doLoadAd(true);
    }

    @Override // com.applovin.mediation.MaxAdListener
    public final void onAdHidden(MaxAd maxAd) {
        MaxRewardedAdProvider.LOG.debug("==> onAdHidden, scene: R_Test");
        AtomicBoolean atomicBoolean = this.rewardGranted;
        if (atomicBoolean.get()) {
            ArrayList rewardListeners = ListenerRegistry.INSTANCE.listeners;
            if (!rewardListeners.isEmpty()) {
                int size = rewardListeners.size();
                for (int i = 0; i < size; i++) {
                    ((AdsEventListener) rewardListeners.get(i)).getClass();
                }
            }
        }
        // Logs whether onUserRewarded fired for this showing before the ad was hidden.
        boolean z = atomicBoolean.get();
        AdsDebugActivity.LOG2.debug("onAdClosed, rewarded: " + z);
        MaxRewardedAdProvider maxRewardedAdProvider = this.provider;
        // Dropping the ad makes isAdReady false, so the already-loaded check passes and the next
        // ad starts loading, subject to the in-flight, foreground and platform guards.
        maxRewardedAdProvider.ad = null;
        maxRewardedAdProvider.doLoadAd(false);
        ArrayList arrayList = ListenerRegistry.INSTANCE.listeners;
        if (!arrayList.isEmpty()) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ((AdsEventListener) arrayList.get(i)).onAdLoaded(AdType.Rewarded, new CallbackHolder(false, "R_Test", this.impressionId, null));
            }
        }
    }

    @Override // com.applovin.mediation.MaxRewardedAdListener
    public final void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
        MaxRewardedAdProvider.LOG.debug("==> onUserRewarded, scene: R_Test");
        // Writes the flag shared with showAd; it is never reset here, because each showing gets a
        // new AtomicBoolean.
        this.rewardGranted.set(true);
    }
}
