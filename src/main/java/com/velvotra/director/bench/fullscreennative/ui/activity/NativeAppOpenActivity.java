package com.velvotra.director.bench.fullscreennative.ui.activity;

import com.welvelix.common.activity.ThinkActivity;

import app.core3.AppLogger;

/**
 * The screen that shows a full-screen native ad as an app-open ad. Coming back to the front opens no
 * app-open ad over it (BackToFrontAppOpenAdController).
 */
public class NativeAppOpenActivity extends ThinkActivity {
    public static final AppLogger LOG = new AppLogger("NativeAppOpenActivity");

    /** The native ad on screen; cleared when showing it fails. */
    public Object currentAd;
}
