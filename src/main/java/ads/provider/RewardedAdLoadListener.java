/*
 * Load-time listener that MaxRewardedAdProvider.doLoadAd attaches before each load. A success
 * resets the retry count, records loadedTime, clears the in-flight marker and stops the load
 * trace. A failure clears the marker and schedules a retry through the provider's AdRetryHelper.
 * The display, click, hide and reward callbacks are left empty because showAd replaces this
 * listener with RewardedAdEventListener before showing.
 */
package ads.provider;

import android.os.SystemClock;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;

import ads3.AdsEventListener;
import ads3.ListenerRegistry;
import app.push.TaskAdapter;
import adtype.AdType;

public final class RewardedAdLoadListener implements MaxRewardedAdListener {
    public final MaxRewardedAdProvider provider;

    public RewardedAdLoadListener(MaxRewardedAdProvider maxRewardedAdProvider) {
        this.provider = maxRewardedAdProvider;
    }

    @Override
    public final void onAdLoaded(MaxAd maxAd) {
        MaxRewardedAdProvider.LOG.debug("==> onAdLoaded, revenue: " + maxAd.getRevenue());
        MaxRewardedAdProvider maxRewardedAdProvider = this.provider;
        // The ad object is not stored here: doLoadAd has already assigned it, and isAdReady now
        // passes through its isReady() and the fresh loadedTime.
        maxRewardedAdProvider.retryHelper.reset();
        maxRewardedAdProvider.loadedTime = SystemClock.elapsedRealtime();
        maxRewardedAdProvider.loadStartTime = 0L;
        ArrayList arrayList = ListenerRegistry.INSTANCE.listeners;
        if (!arrayList.isEmpty()) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ((AdsEventListener) arrayList.get(i)).onAdDismissed(AdType.Rewarded);
            }
        }
        Trace trace = maxRewardedAdProvider.trace;
        if (trace != null) {
            trace.stop();
        }
    }

    @Override
    public final void onAdLoadFailed(String str, MaxError maxError) {
        MaxRewardedAdProvider.LOG.debug("==> onAdLoadFailed, errorCode: " + maxError.getCode() + ", msg: " + maxError.getMessage());
        MaxRewardedAdProvider maxRewardedAdProvider = this.provider;
        // Zero loadStartTime keeps the retry from being rejected by doLoadAd's 60,000 ms in-flight
        // check.
        maxRewardedAdProvider.loadStartTime = 0L;
        maxRewardedAdProvider.retryHelper.scheduleRetry(new TaskAdapter(this, 10));
    }

    @Override
    public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
    }

    @Override
    public final void onAdDisplayed(MaxAd maxAd) {
    }

    @Override
    public final void onAdClicked(MaxAd maxAd) {
    }

    @Override
    public final void onAdHidden(MaxAd maxAd) {
    }

    @Override
    public final void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
    }
}
