/*
 * Shows a non-cancelable guide dialog whose two message lines both include the app name, and
 * finishes the host activity when the dialog is dismissed. setupContent creates the nested
 * fragment and shows it under a fixed tag.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import com.welvelix.common.ui.activity.DialogFragmentActivity;
import com.zenvovia.application.MainApplication;

import app.core3.AppContextHolder;
import app.dialog2.DialogBuilder;
import app.dialog2.DialogShowFragment;
import app.permission.ViewConfigurer;

import you.drama.shorts.R;

public class OppoAntiKilledGuideDialogActivity extends DialogFragmentActivity {
    @Override
    public final void setupContent() {
        OppoAntiKilledGuideDialogFragment fragment = new OppoAntiKilledGuideDialogFragment();
        fragment.setCancelable(false);
        fragment.showDialog(this, "HowToDoDialogFragment");
    }

    public static class OppoAntiKilledGuideDialogFragment extends DialogShowFragment.HostActivityDialogFragment<OppoAntiKilledGuideDialogActivity> {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            MainApplication application = (MainApplication) AppContextHolder.application;
            // The app name is read once from the application and used as the format argument of
            // both message strings. The two parts are joined by an HTML break that Html.fromHtml
            // renders as a new line.
            String appName = application.getString(R.string.app_name);
            String message = getString(R.string.dialog_msg_oppo_how_to_anti_killed_1, appName) + "<br>" +
                    getString(R.string.dialog_msg_oppo_how_to_anti_killed_2_2, appName);
            DialogBuilder builder = new DialogBuilder(getContext());
            builder.customLayoutId = R.layout.dialog_title_anti_killed_oppo;
            // ViewConfigurer receives the application and the value 2, where the OnePlus and Vivo
            // dialogs pass 1 and 3.
            builder.customViewListener = new ViewConfigurer(application, 2);
            builder.iconStyle = 2;
            builder.setTitle(R.string.dialog_title_how_to_anti_killed);
            builder.message = Html.fromHtml(message);
            builder.setPositiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            // The host activity closes along with the dialog, and the null check covers a fragment
            // that is no longer attached.
            super.onDismiss(dialog);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
