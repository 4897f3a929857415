/*
 * Base for dialog-fragment activities: after the parent onCreate, it marks the window FLAG_SECURE
 * when the allow_screenshot preference is false, and leaves it alone when the preference is unset,
 * since the default is true. isSecureWindowRequired answers false here and onCreate does not
 * consult it.
 */
package com.zenvovia.activities;

import prefs.AppPreferences;
import prefs.PrefsStore;

import app.callbacks2.BasePresenter;

import android.os.Bundle;
import android.view.WindowManager;

import com.welvelix.common.ui.activity.DialogFragmentActivity;

public abstract class DRBaseDialogFragmentActivity
        extends DialogFragmentActivity<BasePresenter> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AppPreferences.INSTANCE.getBoolean(this, "allow_screenshot", true)) {
            // The flag is passed as both value and mask, so only FLAG_SECURE changes; it keeps the
            // window's content out of screenshots and non-secure displays.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /** Whether the screen asks for a window kept out of screenshots; subclasses answer for themselves. */
    public boolean isSecureWindowRequired() {
        return false;
    }
}
