/*
 * Turns each event from one rewarded ad show into a task queued through AppContextHolder.execute.
 * All fields are fixed when AdmobRewardedAdProvider.showAd builds the callback, so the tasks for
 * one show share its ad, request id, listener and reward flag.
 */
package admob.adapter;

import java.util.concurrent.atomic.AtomicBoolean;

import com.applovin.impl.z8_2;

import adapter.TaskRunner;

import app.core3.AppContextHolder;

import ads4.ProgressDialogHelper;

import mobileads.AdError2;
import admobads.AdRevenueValue;

import rewarded.RewardedAd2;
import rewarded.RewardedAdEventCallback;

/** Callback implementation for rewarded ad show events. */
public final class RewardedAdCallback implements RewardedAdEventCallback
{

    public final AdmobRewardedAdProvider provider;
    public final String preloadId;
    public final RewardedAd2 ad;
    public final String requestId;
    /**
     * The same flag instance that showAd passes to the ActionAdapter; only the completion task
     * receives it.
     */
    public final AtomicBoolean rewardGranted;
    public final ProgressDialogHelper rewardListener;

    public RewardedAdCallback(AdmobRewardedAdProvider provider, String preloadId,
                              RewardedAd2 ad, String requestId,
                              AtomicBoolean rewardGranted, ProgressDialogHelper rewardListener)
    {
        this.provider = provider;
        this.preloadId = preloadId;
        this.ad = ad;
        this.requestId = requestId;
        this.rewardGranted = rewardGranted;
        this.rewardListener = rewardListener;
    }

    @Override
    public void onPaidEvent(AdRevenueValue value)
    {
        // A paid event queues a task holding the listener and the ad, while the interstitial
        // callback only logs this event.
        AppContextHolder.execute(new ErrorHandlerTask(4, rewardListener, ad));
    }

    @Override
    public void onAdDismissed()
    {
        AppContextHolder.execute(new ErrorHandlerTask(ad, rewardListener, requestId));
    }

    @Override
    public void onAdFailedToShow(AdError2 error)
    {
        // The failure task is the only one given preloadId and the error.
        AppContextHolder.execute(new z8_2(this, preloadId, ad, error, requestId, 15));
    }

    @Override
    public void onAdCompleted()
    {
        AppContextHolder.execute(new TaskRunner(rewardGranted, rewardListener, requestId, ad));
    }

    @Override
    public void onAdClicked()
    {
        // The click task is given only the request id.
        AppContextHolder.execute(new com.facebook.appevents.w_2(requestId, 6));
    }
}
