// Stands in for an obfuscated runnable that shrank into AppLovin's package (AppLovin SDK, not served): kind 5 puts a new GMA banner view into its parent; kind 6 clears the parent of a native ad that failed to show and tells the show listener.
package com.applovin.impl.mediation;

import android.content.Context;
import android.view.ViewGroup;

import ads3.BannerAdListener;
import ads4.ActivityTrackerBase;

public final class m_2 implements Runnable {
    private final Object provider;
    private final ViewGroup parent;
    private final yj.b_2 bannerView;
    private final Context context;
    private final ActivityTrackerBase tracker;
    private final String adUnitId;
    private final int kind;
    private BannerAdListener listener;

    public m_2(Object provider, ViewGroup parent, yj.b_2 bannerView, Context context, ActivityTrackerBase tracker, String adUnitId, int kind) {
        this.provider = provider;
        this.parent = parent;
        this.bannerView = bannerView;
        this.context = context;
        this.tracker = tracker;
        this.adUnitId = adUnitId;
        this.kind = kind;
    }

    public m_2(Object provider, ViewGroup parent, app.ads.banner.BannerLoader nativeAd, mobileads.AdError2 error, String scene, String requestId, BannerAdListener listener) {
        this(provider, parent, null, null, null, scene, 6);
        this.listener = listener;
    }

    @Override
    public void run() {
        if (kind == 6) {
            parent.removeAllViews();
            listener.onAdFailed();
            return;
        }
        parent.removeAllViews();
        parent.addView(bannerView);
    }
}
