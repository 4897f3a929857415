package admob.adapter;

import ads3.AdsEventListener;
import ads3.ListenerRegistry;
import ads4.ProgressDialogHelper;
import adtype.AdType;
import app.render.CallbackHolder;

import rewarded.RewardedAd2;

/**
 * An event of a shown Admob rewarded ad, run off the SDK's callback. Kind 4: the ad earned revenue;
 * it is logged. Kind 0 (the other constructor, from the SDK's show callback): the ad was shown; the
 * ads listeners are told, as for the other full-screen ads (the dismissal is TaskRunner kind 27).
 */
public final class ErrorHandlerTask implements Runnable {
    public final int kind;
    public final ProgressDialogHelper rewardListener;
    public final RewardedAd2 ad;
    public final String requestId;

    public ErrorHandlerTask(int kind, ProgressDialogHelper rewardListener, RewardedAd2 ad) {
        this.kind = kind;
        this.rewardListener = rewardListener;
        this.ad = ad;
        this.requestId = null;
    }

    public ErrorHandlerTask(RewardedAd2 ad, ProgressDialogHelper rewardListener, String requestId) {
        this.kind = 0;
        this.rewardListener = rewardListener;
        this.ad = ad;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        if (kind == 4) {
            AdmobRewardedAdProvider.LOG.debug("==> onAdPaid");
            return;
        }
        AdmobRewardedAdProvider.LOG.debug("==> onAdShowedFullScreenContent, requestId: " + requestId);
        for (Object listener : ListenerRegistry.INSTANCE.listeners) {
            ((AdsEventListener) listener).onAdLoadFailed(AdType.Rewarded, new CallbackHolder(false, "R_Test", requestId, null));
        }
    }
}
