/*
 * Runs once on whatever thread it is posted to and turns a failed full-screen show into one error
 * log line, one listener call and a destroy of the ad, in that order. The untyped fields are cast
 * in run according to kind, so the constructor caller must pair callback and ad with the matching
 * kind.
 */
package com.applovin.impl.mediation;

import android.os.Bundle;

import admob.adapter.AdmobAppOpenAdProvider;
import admob.adapter.AdmobInterstitialAdProvider;
import admob.adapter.AppOpenAdCallback;
import admob.adapter.InterstitialShowCallback;
import app.ads.core2.InterstitialAd2;
import appopen.LoadedAppOpenAd;
import mobileads.AdError2;

/**
 * An Admob full-screen ad failed to show: the show's listener is told, then the ad is let go. Kind 0
 * is the app-open ad's (AppOpenAdCallback), kind 4 the interstitial's (InterstitialShowCallback).
 */
public final class k_2 implements Runnable {
    /**
     * Typed only by kind: run casts it to InterstitialShowCallback for kind 4 and to
     * AppOpenAdCallback for any other value.
     */
    public final Object callback;
    public final AdError2 error;
    public final String preloadId;
    public final Object ad;
    public final String scene;
    public final String requestId;
    public final Bundle extras;
    public final int kind;

    /**
     * App-open shortcut: reorders its arguments into the main constructor and fixes kind to 0.
     */
    public k_2(AppOpenAdCallback callback, String preloadId, LoadedAppOpenAd ad, AdError2 error, String scene, String requestId, Bundle extras) {
        this(callback, error, preloadId, ad, scene, requestId, extras, 0);
    }

    public k_2(Object callback, AdError2 error, String preloadId, Object ad, String scene, String requestId, Bundle extras, int kind) {
        this.callback = callback;
        this.error = error;
        this.preloadId = preloadId;
        this.ad = ad;
        this.scene = scene;
        this.requestId = requestId;
        this.extras = extras;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Built before branching so both paths log the same text; for example code 3, message "No
        // fill" and scene "launch" give "==> onAdFailedToShowFullScreenContent, errCode: 3, msg:
        // No fill, scene: launch".
        String message = "==> onAdFailedToShowFullScreenContent, errCode: " + error.code + ", msg: " + error.message + ", scene: " + scene;
        // Only kind 4 takes the interstitial path; every other value, 0 included, falls through to
        // the app-open path below.
        if (kind == 4) {
            AdmobInterstitialAdProvider.LOG.error(message, null);
            ((InterstitialShowCallback) callback).requestCallback.onAdFailed();
            ((InterstitialAd2) ad).destroy();
            return;
        }
        // As in the interstitial branch, the listener is told before the ad is destroyed.
        AdmobAppOpenAdProvider.LOG.error(message, null);
        ((AppOpenAdCallback) callback).callback.onShowFailed();
        ((LoadedAppOpenAd) ad).destroy();
    }
}
