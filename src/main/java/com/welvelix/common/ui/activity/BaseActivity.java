/*
 * Makes each screen title-less and sets its orientation in onCreate from the device type, the
 * platform level and the subclass's isPortraitOnly answer; subclasses may also expose a bottom-tab
 * host.
 */
package com.welvelix.common.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import com.welvelix.common.activity.ThinkActivity;

import tabs.TabHost;

import you.drama.shorts.R;

/**
 * Base activity that can optionally host bottom tabs.
 */
public abstract class BaseActivity extends ThinkActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate so the feature is set before any content view exists.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        boolean portraitOnly = isPortraitOnly();
        // Tablets are never locked, whatever isPortraitOnly returns.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else if (portraitOnly) {
            // On API level 26 exactly, even portrait-only screens are left unlocked.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * Defaults to true; a subclass returns false to let its phone screen rotate.
     */
    public boolean isPortraitOnly() {
        return true;
    }

    /** The bottom-tab host of a screen that shows tabs; null on other screens. */
    public TabHost getTabDelegate() {
        return null;
    }
}
