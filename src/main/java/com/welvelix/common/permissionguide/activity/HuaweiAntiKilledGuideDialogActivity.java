/*
 * Shows a non-cancelable dialog that explains how to keep the app from being stopped in the
 * background. The dialog uses a custom title layout and an HTML message built from two string
 * resources. setupContent shows the fragment under the tag HowToDoDialogFragment, and the
 * fragment's onDismiss finishes the host activity, so the activity ends when the dialog does.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import com.welvelix.common.ui.activity.DialogFragmentActivity;

import app.dialog2.DialogBuilder;
import app.dialog2.DialogShowFragment;
import app.core3.AppContextHolder;
import app.permission.ViewConfigurer;

import you.drama.shorts.R;

public class HuaweiAntiKilledGuideDialogActivity extends DialogFragmentActivity {

    public static class HuaweiAntiKilledDialogFragment extends DialogShowFragment {

        @Override
        public final void onDismiss(DialogInterface dialogInterface) {
            super.onDismiss(dialogInterface);
            // getActivity is null once the fragment is detached, hence the check before finish.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public final Dialog onCreateDialog(Bundle bundle) {
            String string = getString(R.string.dialog_msg_huawei_how_to_anti_killed_1);
            // The two message parts are joined with an HTML line break, so Html.fromHtml shows
            // them on separate lines; for example, parts "A" and "B" become "A<br>B". A plain
            // newline would not survive fromHtml.
            StringBuilder sb = new StringBuilder();
            sb.append(string);
            sb.append("<br>");
            sb.append(getString(R.string.dialog_msg_huawei_how_to_anti_killed_2));
            DialogBuilder dialogBuilder = new DialogBuilder(getContext());
            // The ViewConfigurer is built on the application context and set as the listener for
            // the custom title layout set on the next line.
            ViewConfigurer configurer = new ViewConfigurer(AppContextHolder.application, 0);
            dialogBuilder.customLayoutId = R.layout.dialog_title_anti_killed_huawei;
            dialogBuilder.customViewListener = configurer;
            dialogBuilder.iconStyle = 2;
            dialogBuilder.setTitle(R.string.dialog_title_how_to_anti_killed);
            // The message is assigned to the field directly as a Spanned, so the markup is kept
            // instead of being passed through setMessage.
            dialogBuilder.message = Html.fromHtml(sb.toString());
            dialogBuilder.setPositiveButton(R.string.got_it, null);
            return dialogBuilder.create();
        }
    }

    @Override
    public final void setupContent() {
        HuaweiAntiKilledDialogFragment huaweiAntiKilledDialogFragment = new HuaweiAntiKilledDialogFragment();
        // With setCancelable(false), the user can only close the dialog through its button.
        huaweiAntiKilledDialogFragment.setCancelable(false);
        huaweiAntiKilledDialogFragment.showDialog(this, "HowToDoDialogFragment");
    }
}
