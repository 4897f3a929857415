/*
 * Shows a non-cancelable how-to dialog that explains how to keep the app running. Its HTML message
 * has the app name inserted into it, and its icon is an illustration drawable. setupContent shows
 * the fragment under the tag HowToDoDialogFragment, which is also used by the other anti-killed
 * guide; each activity has its own fragment manager. Dismissing the dialog finishes the host
 * activity.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import com.welvelix.common.ui.activity.DialogFragmentActivity;
import com.zenvovia.application.MainApplication;

import app.core3.AppContextHolder;
import app.dialog2.DialogBuilder;
import app.dialog2.DialogShowFragment;

import billing.util.IconLoader;

import you.drama.shorts.R;

public class MiuiAntiKilledGuideDialogActivity extends DialogFragmentActivity {

    public static class MiuiAntiKilledDialogFragment extends DialogShowFragment.HostActivityDialogFragment<MiuiAntiKilledGuideDialogActivity> {

        @Override
        public final void onDismiss(DialogInterface dialogInterface) {
            super.onDismiss(dialogInterface);
            Activity activity = getActivity();
            // getActivity is null once the fragment is detached, so finish is only requested on an
            // attached host.
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public final Dialog onCreateDialog(Bundle bundle) {
            // The app name comes from the application context and is inserted into the template
            // first. Html.fromHtml then parses the finished string, so any markup in the resource
            // is rendered.
            String string = getString(R.string.dialog_msg_miui_how_to_anti_killed_new, ((MainApplication) AppContextHolder.application).getString(R.string.app_name));
            Context context = getContext();
            DialogBuilder dialogBuilder = new DialogBuilder(context);
            // The same context that builds the dialog is used to load the illustration through
            // IconLoader.
            dialogBuilder.iconDrawable = IconLoader.loadDrawable(context, R.drawable.img_miui_anti_kill);
            dialogBuilder.iconStyle = 2;
            dialogBuilder.setTitle(R.string.dialog_title_how_to_anti_killed);
            dialogBuilder.message = Html.fromHtml(string);
            dialogBuilder.setPositiveButton(R.string.got_it, null);
            return dialogBuilder.create();
        }
    }

    @Override
    public final void setupContent() {
        MiuiAntiKilledDialogFragment miuiAntiKilledDialogFragment = new MiuiAntiKilledDialogFragment();
        // Non-cancelable, so back presses and outside taps do not close the dialog; only the
        // button leads to onDismiss and the activity's finish.
        miuiAntiKilledDialogFragment.setCancelable(false);
        miuiAntiKilledDialogFragment.showDialog(this, "HowToDoDialogFragment");
    }
}
