/*
 * Shows a non-cancelable guide dialog and finishes its host activity when the dialog is dismissed.
 * The host's setupContent creates and shows the nested fragment, which builds the dialog through
 * DialogBuilder. While the fragment is started, it schedules a slide-down animation on guideView
 * two seconds later and cancels it when stopped. The animation is started by a
 * StartSlideDownRunnable that reads guideView and slideDownAnimation from the fragment.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.media3.exoplayer.source.p_2;

import com.welvelix.common.ui.activity.DialogFragmentActivity;
import com.zenvovia.application.MainApplication;

import app.core3.AppContextHolder;
import app.dialog2.DialogBuilder;
import app.dialog2.DialogShowFragment;
import app.callbacks2.BasePresenter;

import you.drama.shorts.R;

public class MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity extends DialogFragmentActivity<BasePresenter> {
    @Override
    public final void setupContent() {
        MiuiOldAndHuaweiNewAntiKilledGuideDialogFragment fragment = new MiuiOldAndHuaweiNewAntiKilledGuideDialogFragment();
        // With cancelable off, back presses and taps outside the dialog do not dismiss it.
        fragment.setCancelable(false);
        fragment.showDialog(this, "HowToDoDialogFragment");
    }

    public static class MiuiOldAndHuaweiNewAntiKilledGuideDialogFragment extends DialogShowFragment.HostActivityDialogFragment<MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity> {
        public View guideView;
        public ImageView guideImageView;

        public Animation slideDownAnimation;
        public Animation slideUpAnimation;

        /**
         * A single instance is kept so that onStop removes exactly the runnable that onStart
         * posted.
         */
        public final StartSlideDownRunnable animationStarter = new StartSlideDownRunnable(this);

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            MainApplication application = (MainApplication) AppContextHolder.application;
            // The two parts are joined with an HTML break that Html.fromHtml turns into a line
            // break, and the second part takes the app name as its format argument.
            String message = getString(R.string.dialog_msg_miui_how_to_anti_killed_1) + "<br>" + getString(R.string.dialog_msg_miui_how_to_anti_killed_2, application.getString(R.string.app_name));
            slideDownAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.miui_anti_killed_slide_down);
            slideUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.miui_anti_killed_slide_up);
            DialogBuilder builder = new DialogBuilder(getContext());
            builder.customLayoutId = R.layout.dialog_title_anti_killed_miui;
            builder.customViewListener = new p_2(16, this, application);
            builder.iconStyle = 2;
            builder.setTitle(R.string.dialog_title_how_to_anti_killed);
            builder.message = Html.fromHtml(message);
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public final void onStart() {
            super.onStart();
            // guideView must already be set by this point, or this call throws
            // NullPointerException.
            guideView.postDelayed(animationStarter, 2000);
        }

        @Override
        public final void onStop() {
            // Removing the pending runnable keeps a start that has not fired yet from animating a
            // stopped dialog, and clearAnimation ends an animation that is already running.
            guideView.clearAnimation();
            guideView.removeCallbacks(animationStarter);
            super.onStop();
        }
    }
}
