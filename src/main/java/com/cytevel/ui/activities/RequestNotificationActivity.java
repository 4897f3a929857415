package com.cytevel.ui.activities;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.welvelix.common.ui.activity.ThemedBaseActivity;

import app.core3.AppLogger;
import app.drama.play.RequestNotificationCallback;
import app.permission3.RuntimePermissionHelper;
import you.drama.shorts.R;

/**
 * Asks whether to turn on notifications. The answer comes back as the fragment result "turn_on",
 * which RequestNotificationCallback takes: yes asks the system for the permission, no finishes.
 */
public class RequestNotificationActivity extends ThemedBaseActivity {

    public static final AppLogger LOG = AppLogger.forClass(RequestNotificationActivity.class);

    public final RuntimePermissionHelper permissionHelper = new RuntimePermissionHelper(this, R.string.request_notification_title);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the permission result reaches this
        // screen while it lives.
        permissionHelper.registerReceiver2();
        getSupportFragmentManager().setFragmentResultListener("request_notification", this, new RequestNotificationCallback(this));
        if (savedInstanceState == null) {
            new TurnOnDialogFragment().show(getSupportFragmentManager(), "TurnOnDialogFragment");
        }
    }

    @Override
    public void onDestroy() {
        permissionHelper.unregisterReceiver2();
        super.onDestroy();
    }

    /** Hands the answer back as "turn_on"; dismissing the dialog counts as no. */
    public static class TurnOnDialogFragment extends DialogFragment {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.request_notification_title)
                    .setMessage(R.string.request_notification_message)
                    .setPositiveButton(R.string.request_notification_allow, (dialog, which) -> answer(true))
                    .setNegativeButton(R.string.request_notification_later, (dialog, which) -> answer(false))
                    .create();
        }

        @Override
        public void onCancel(@NonNull android.content.DialogInterface dialog) {
            super.onCancel(dialog);
            answer(false);
        }

        private void answer(boolean turnOn) {
            Bundle result = new Bundle();
            result.putBoolean("turn_on", turnOn);
            getParentFragmentManager().setFragmentResult("request_notification", result);
        }
    }
}
