package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import androidx.annotation.NonNull;

import com.welvelix.common.ui.activity.DialogFragmentActivity;

import dialog.BaseDialogFragment;
import dialog.DialogBuilder;

import guide.PermissionGuideManager;

import guideconfig.PermissionGuideConfig;

import jg.q_2;

import you.drama.shorts.R;

/**
 * Shows one guide dialog explaining how to keep the app alive on Meizu devices, then closes.
 */
public class MeizuAntiKilledGuideDialogActivity extends DialogFragmentActivity {

    @Override
    public final void showDialogFragment() {
        HowToDoDialogFragment fragment = new HowToDoDialogFragment();
        // Not cancelable, so only the button closes it and the guide cannot be skipped with back
        // or an outside tap.
        fragment.setCancelable(false);
        fragment.showDialogSafely(this, "HowToDoDialogFragment");
    }

    public static class HowToDoDialogFragment extends BaseDialogFragment {
        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            PermissionGuideConfig configuration = PermissionGuideManager.getInstance().getConfig();
            String appName = configuration.getAppName();

            // Both paragraphs get the app name from the guide config and are joined with a line
            // break before HTML parsing.
            String messageHtml = getString(R.string.dialog_msg_meizu_how_to_anti_killed_1, appName) +
                    "<br>" + getString(R.string.dialog_msg_meizu_how_to_anti_killed_2, appName);

            DialogBuilder builder = new DialogBuilder(getContext());
            builder.titleLayoutId = R.layout.dialog_title_anti_killed_meizu;
            builder.titleViewCallback = new q_2(configuration, 1);
            builder.titleTextAlignment = 2;
            builder.titleWithIcon(R.string.dialog_title_how_to_anti_killed);
            builder.message = Html.fromHtml(messageHtml);
            builder.positiveButton(R.string.got_it, null);
            return builder.create();
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            Activity activity = getActivity();
            if (activity != null) {
                // Finishing here prevents a blank host activity from staying on screen.
                activity.finish();
            }
        }
    }
}
