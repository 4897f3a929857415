package com.applovin.impl;

import android.view.ViewGroup;

import java.util.concurrent.CountDownLatch;

import admob.adapter.AdmobNativeAdPresenter;
import ads.provider.MaxBannerAdListener;
import ads.provider.MaxBannerAdProvider;
import ads3.BannerAdListener;
import ads4.ActivityTrackerBase;
import androidx.media3.exoplayer.trackselection.b_2;
import app.content.model.ContentSummary;
import com.applovin.mediation.ads.MaxAdView;
import app.player.SharedPlayerController;
import playback.PreloadManager;

/**
 * Main-thread task built with its arguments and a role. Role 12: starts the startup visual preload
 * (container, controller, episode data) on the main thread, stores whether a visible preload began
 * in the boolean array and counts the latch down for the waiting thread. Role 7: a MAX banner view
 * (MaxBannerAdProvider, its view, the tracker, the container) gets its listener, goes into the
 * container and loads. Role 14: an AdMob native presenter's render, moved onto the main thread.
 */
public final class z8_2 implements Runnable {

    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;
    public final int role;

    public z8_2(Object a, Object b, Object c, Object d, Object e, int role) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.role = role;
    }

    @Override
    public void run() {
        if (role == 12) {
            try {
                ((boolean[]) d)[0] = PreloadManager.preloadVisual((SharedPlayerController) b, (ContentSummary) c, (ViewGroup) a);
            } finally {
                ((CountDownLatch) e).countDown();
            }
        } else if (role == 7) {
            MaxAdView adView = (MaxAdView) b;
            adView.setListener(new MaxBannerAdListener((MaxBannerAdProvider) a, adView, (ActivityTrackerBase) c));
            ((ViewGroup) d).removeAllViews();
            ((ViewGroup) d).addView(adView);
            adView.loadAd();
        } else if (role == 14) {
            ((AdmobNativeAdPresenter) a).renderAd2((ViewGroup) b, (b_2) c, (String) d, (BannerAdListener) e);
        }
    }
}
