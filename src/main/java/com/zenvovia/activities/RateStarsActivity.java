/*
 * Hosts the star-rating dialog on DRBaseDialogFragmentActivity. It supplies the dialog through
 * showDialogFragment and the secure-window decision through isSecureWindowRequired. onCreate
 * additionally sets FLAG_SECURE when the "allow_screenshot" preference is false.
 */
package com.zenvovia.activities;

import app.drama.play.RateStarsDialogFragment;

import prefs.AppPreferences;

import app.core3.AppLogger;
import prefs.PrefsStore;

import device.WindowSecurityUtils;



import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;

import np.SecurityChecker;



public class RateStarsActivity extends DRBaseDialogFragmentActivity {
    public static final AppLogger logger = new AppLogger(RateStarsActivity.class.getSimpleName());

    @Override
    public final void showDialogFragment() {
        // An IllegalStateException from showing the dialog is logged rather than rethrown.
        // Fragment transactions throw this exception after state has been saved.
        try {
            new RateStarsDialogFragment().showDialog(this, "RateStarsBottomSheetDialogFragment");
        } catch (IllegalStateException e) {
            logger.error(null, e);
        }

    }

    @Override
    public final boolean isSecureWindowRequired() {
        // Returns true only while WindowSecurityUtils reports that the window is not yet secured.
        return !WindowSecurityUtils.isWindowSecured(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        if (!SecurityChecker.isSecure(this)) {
            System.exit(0);
            finish();
            return;
        }

        super.onCreate(savedInstanceState);

        // The preference defaults to true, so screenshots stay allowed unless it has been set to
        // false. FLAG_SECURE blocks screenshots and screen recording of this window.
        if (!AppPreferences.INSTANCE.getBoolean(this, "allow_screenshot", true)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
