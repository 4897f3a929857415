package com.velvotra.director.bench.fullscreennative.ui.activity;

import com.welvelix.common.activity.ThinkActivity;

/**
 * The screen that shows a full-screen native ad as an app-open ad. Coming back to the front opens no
 * app-open ad over it (BackToFrontAppOpenAdController).
 */
public class NativeAppOpenActivity extends ThinkActivity {
}
