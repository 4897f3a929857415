/*
 * Shows a non-cancelable guide dialog, built with DialogBuilder from a custom title layout, a view
 * configurer and two paragraphs of HTML text, and finishes its host activity once the dialog is
 * dismissed.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import androidx.annotation.NonNull;

import com.welvelix.common.ui.activity.DialogFragmentActivity;

import app.core3.AppContextHolder;
import app.dialog2.DialogBuilder;
import app.dialog2.DialogShowFragment;
import app.permission.ViewConfigurer;

import you.drama.shorts.R;

public class MeizuAntiKilledGuideDialogActivity extends DialogFragmentActivity {

    @Override
    public final void showDialogFragment() {
        HowToDoDialogFragment fragment = new HowToDoDialogFragment();
        // Back presses and outside touches cannot close the dialog, so closing it is left to its
        // button.
        fragment.setCancelable(false);
        fragment.showDialog(this, "HowToDoDialogFragment");
    }

    public static class HowToDoDialogFragment extends DialogShowFragment {
        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            String appName = AppContextHolder.application.getString(R.string.app_name);

            // Both paragraphs get the app name and are joined with a line break before HTML
            // parsing.
            String messageHtml = getString(R.string.dialog_msg_meizu_how_to_anti_killed_1, appName) +
                    "<br>" + getString(R.string.dialog_msg_meizu_how_to_anti_killed_2, appName);

            DialogBuilder builder = new DialogBuilder(getContext());
            builder.customLayoutId = R.layout.dialog_title_anti_killed_meizu;
            // Variant 4: no variant of its own, so the app icon is shown as for Oppo and Vivo.
            builder.customViewListener = new ViewConfigurer(AppContextHolder.application, 4);
            builder.iconStyle = 2;
            builder.setTitle(R.string.dialog_title_how_to_anti_killed);
            // Html.fromHtml turns the joining <br> into a line break and applies any markup inside
            // the two string resources.
            builder.message = Html.fromHtml(messageHtml);
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            Activity activity = getActivity();
            // getActivity() is null once the fragment is detached, so finish is only called while
            // a host is attached.
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
