package com.moloco.sdk.internal.publisher;

import android.os.SystemClock;

import ads.provider.MaxInterstitialAdProvider;
import app.push.TaskAdapter;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/**
 * Kind 5: told how the Max interstitial load that provider c started ended. A loaded ad counts as
 * ready for four hours and the retry count starts over; a failure loads again after the retry delay
 * (TaskAdapter kind 8). The show events go to the listener set at show time.
 */
public final class e0_2 implements MaxAdListener {
    public final Object c;
    public final int kind;

    public e0_2(Object c, int kind) {
        this.c = c;
        this.kind = kind;
    }

    @Override
    public final void onAdLoaded(MaxAd ad) {
        MaxInterstitialAdProvider provider = (MaxInterstitialAdProvider) c;
        MaxInterstitialAdProvider.logger.debug("==> onAdLoaded");
        provider.retryPolicy.reset();
        provider.loadedTimeMillis = SystemClock.elapsedRealtime();
        provider.loadStartMillis = 0;
        if (provider.trace != null) {
            provider.trace.stop();
            provider.trace = null;
        }
    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
        MaxInterstitialAdProvider provider = (MaxInterstitialAdProvider) c;
        MaxInterstitialAdProvider.logger.error("==> onAdLoadFailed, errorCode: " + error.getCode() + ", msg: " + error.getMessage(), null);
        provider.loadStartMillis = 0;
        provider.retryPolicy.scheduleRetry(new TaskAdapter(this, 8));
    }

    @Override
    public final void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }

    @Override
    public final void onAdClicked(MaxAd ad) {
    }

    @Override
    public final void onAdHidden(MaxAd ad) {
    }
}
