/*
 * Asks the user, in a dialog hosted by this activity, to turn on full-screen notifications. The
 * activity registers the permission helper's receiver in onCreate and unregisters it in onDestroy,
 * and showDialogFragment puts up the nested fragment. The fragment's two buttons pass codes 0 and
 * 1 to h_2; whenever the fragment resumes with requestPending set, it clears the flag, checks on
 * Android 14 and later that full-screen intents are allowed, and on success stores the enabled
 * flag, shows a toast and dismisses. Any dismissal finishes the host activity.
 */
package com.telterel.core.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.EventTracker;

import com.welvelix.common.ui.activity.DialogFragmentActivity;

import app.permission3.RuntimePermissionHelper;

import you.drama.shorts.R;

import mvp.Presenter;

import mvpui.BasePresenterDialogFragment;

import vc.h_2;

public class FullScreenNotificationEnableActivity extends DialogFragmentActivity<Presenter> {
    public RuntimePermissionHelper notificationHelper;

    @Override
    public final void showDialogFragment() {
        NotificationEnableDialogFragment enableDialogFragment = new NotificationEnableDialogFragment();
        enableDialogFragment.showDialog(this, "FullScreenNotificationEnable");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        notificationHelper = new RuntimePermissionHelper(this, R.string.app_name);
        // Paired with unregisterReceiver2 in onDestroy, so the receiver is registered for the
        // activity's lifetime.
        notificationHelper.registerReceiver2();
    }

    @Override
    public final void onDestroy() {
        if (notificationHelper != null) {
            notificationHelper.unregisterReceiver2();
        }
        super.onDestroy();
    }

    public static class NotificationEnableDialogFragment extends BasePresenterDialogFragment<Presenter> {
        /**
         * Checked and cleared in onResume, so a pending request is acted on at most once per
         * return to the fragment.
         */
        public boolean requestPending = false;

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(you.drama.shorts.R.layout.dialog_fragment_full_screen_notification_enable, container);
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // Closing the dialog in any way also ends the host activity, which shows nothing else.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }

        @Override
        public final void onResume() {
            super.onResume();
            if (requestPending) {
                // Cleared first, so a failed check does not repeat on the next resume.
                requestPending = false;
                // canUseFullScreenIntent exists from API 34; on older versions the check is
                // skipped and enabling goes ahead directly.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    NotificationManager notificationManager = requireContext().getSystemService(NotificationManager.class);
                    if (notificationManager == null || !notificationManager.canUseFullScreenIntent()) {
                        // On failure only the event is logged, and the flag stays unsaved and the
                        // dialog stays open.
                        EventTracker.getInstance().trackEvent("FSNotiEnableDialog_ReqeustFs_Fail", null);
                        return;
                    }
                }
                enableFullScreenNotification();
            }

        }

        @Override
        public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            TextView titleTextView = view.findViewById(you.drama.shorts.R.id.tv_title);
            Button notNowButton = view.findViewById(you.drama.shorts.R.id.btn_not_now);
            Button enableButton = view.findViewById(you.drama.shorts.R.id.btn_enable);
            if (titleTextView != null) {
                // The title string is formatted with the app name.
                titleTextView.setText(getString(you.drama.shorts.R.string.drama_notify_enable_full_screen_notification_title, getString(R.string.app_name)));
            }
            if (notNowButton != null) {
                notNowButton.setOnClickListener(new h_2(this, 0));
            }
            if (enableButton != null) {
                enableButton.setOnClickListener(new h_2(this, 1));
            }
        }

        public final void enableFullScreenNotification() {
            Context context = requireContext();
            SharedPreferences sharedPreferences = context.getSharedPreferences("drama_shorts_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
            if (editor != null) {
                // Stored in the same drama_shorts_config file where the notification card records
                // its last close time.
                editor.putBoolean("full_screen_notification_enabled", true);
                editor.apply();
            }
            Toast.makeText(requireContext(), getString(you.drama.shorts.R.string.enable_successfully), Toast.LENGTH_SHORT).show();
            // dismiss() leads to onDismiss, which finishes the activity.
            dismiss();
            EventTracker.getInstance().trackEvent("FSNotiEnableDialog_ReqeustFs_Success", null);
        }

    }
}
