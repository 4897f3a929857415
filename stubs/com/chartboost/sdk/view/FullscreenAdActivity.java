// Stands in for Chartboost's full-screen ad activity (Chartboost SDK, not served): it never shows an ad here.
package com.chartboost.sdk.view;

import android.app.Activity;
import android.view.View;

import insets.WindowInsetsWrapper;

public class FullscreenAdActivity extends Activity {
    /** The SDK's callback into the activity; nothing is shown, so there is nothing to do. */
    public static void a(com.chartboost.sdk.impl.l_2 ad) {
    }

    /** The insets pass through unchanged. */
    public static WindowInsetsWrapper a(FullscreenAdActivity activity, View view, WindowInsetsWrapper insets) {
        return insets;
    }
}
