/*
 * Shows a non-cancelable guide dialog built from two string resources, a custom title layout and a
 * ViewConfigurer, and finishes the host activity when the dialog is dismissed. setupContent
 * creates the nested fragment and shows it under a fixed tag.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import com.welvelix.common.ui.activity.DialogFragmentActivity;

import app.core3.AppContextHolder;
import app.dialog2.DialogBuilder;
import app.dialog2.DialogShowFragment;
import app.permission.ViewConfigurer;

import you.drama.shorts.R;

public class OnePlusAntiKilledGuideDialogActivity extends DialogFragmentActivity {

    @Override
    public final void setupContent() {
        OnePlusAntiKilledGuideDialogFragment fragment = new OnePlusAntiKilledGuideDialogFragment();
        // With cancelable off, back presses and outside taps leave the dialog open.
        fragment.setCancelable(false);
        fragment.showDialog(this, "HowToDoDialogFragment");
    }

    public static class OnePlusAntiKilledGuideDialogFragment extends DialogShowFragment.HostActivityDialogFragment {

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // Html.fromHtml turns the "<br>" between the two messages into a line break.
            String message = getString(R.string.dialog_msg_oneplus_how_to_anti_killed_1)
                    + "<br>" + getString(R.string.dialog_msg_oneplus_how_to_anti_killed_2);

            DialogBuilder builder = new DialogBuilder(getContext());
            builder.customLayoutId = R.layout.dialog_title_anti_killed_oneplus;
            // ViewConfigurer gets the application and the value 1, where the Oppo and Vivo dialogs
            // pass 2 and 3.
            builder.customViewListener = new ViewConfigurer(AppContextHolder.application, 1);
            builder.iconStyle = 2;
            builder.setTitle(R.string.dialog_title_how_to_anti_killed);
            builder.message = Html.fromHtml(message);
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            // Finishing here closes the host activity together with the dialog. getActivity
            // returns null when the fragment is not attached, hence the check.
            super.onDismiss(dialog);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
