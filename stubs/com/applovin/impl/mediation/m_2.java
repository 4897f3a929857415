// Stands in for an obfuscated runnable that shrank into AppLovin's package (AppLovin SDK, not served): kind 5 puts a new GMA banner view into its parent.
package com.applovin.impl.mediation;

import android.content.Context;
import android.view.ViewGroup;

import ads4.ActivityTrackerBase;

public final class m_2 implements Runnable {
    private final Object provider;
    private final ViewGroup parent;
    private final yj.b_2 bannerView;
    private final Context context;
    private final ActivityTrackerBase tracker;
    private final String adUnitId;
    private final int kind;

    public m_2(Object provider, ViewGroup parent, yj.b_2 bannerView, Context context, ActivityTrackerBase tracker, String adUnitId, int kind) {
        this.provider = provider;
        this.parent = parent;
        this.bannerView = bannerView;
        this.context = context;
        this.tracker = tracker;
        this.adUnitId = adUnitId;
        this.kind = kind;
    }

    @Override
    public void run() {
        parent.removeAllViews();
        parent.addView(bannerView);
    }
}
