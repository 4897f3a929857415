/*
 * Shows a non-cancelable guide dialog with a custom title layout and two joined message strings,
 * and finishes the host activity once the dialog is dismissed. setupContent creates the nested
 * fragment and shows it under a fixed tag.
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

public class VivoAntiKilledGuideDialogActivity extends DialogFragmentActivity {
    @Override
    public final void setupContent() {
        VivoAntiKilledGuideDialogFragment fragment = new VivoAntiKilledGuideDialogFragment();
        // With cancelable off, back presses and outside taps do not close the dialog.
        fragment.setCancelable(false);
        fragment.showDialog(this, "HowToDoDialogFragment");
    }

    public static class VivoAntiKilledGuideDialogFragment extends DialogShowFragment.HostActivityDialogFragment {

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // Neither string takes a format argument here, and Html.fromHtml turns the "<br>"
            // between them into a line break.
            String message = getString(R.string.dialog_msg_vivo_how_to_anti_killed_1) + "<br>" + getString(R.string.dialog_msg_vivo_how_to_anti_killed_2);

            DialogBuilder builder = new DialogBuilder(getContext());
            builder.customLayoutId = R.layout.dialog_title_anti_killed_vivo;
            // ViewConfigurer is given the application and the value 3, where the OnePlus and Oppo
            // dialogs pass 1 and 2.
            builder.customViewListener = new ViewConfigurer(AppContextHolder.application, 3);
            builder.iconStyle = 2;
            builder.setTitle(R.string.dialog_title_how_to_anti_killed);
            builder.message = Html.fromHtml(message);
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            // getActivity is null when the fragment is detached, so finish runs only while a host
            // is attached.
            super.onDismiss(dialog);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
