package vc;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import app.analytics.EventTracker;

import com.telterel.core.ui.activity.FullScreenNotificationEnableActivity.NotificationEnableDialogFragment;

/**
 * The full-screen notification prompt's buttons, by kind. 0 ("not now") closes the prompt. 1
 * ("enable") turns full-screen notifications on; from Android 14, when the app may not use
 * full-screen intents yet, it first opens the system setting, and the result is checked on resume.
 */
public final class h_2 implements View.OnClickListener {
    public final NotificationEnableDialogFragment fragment;
    public final int kind;

    public h_2(NotificationEnableDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            EventTracker.getInstance().trackEvent("FSNotiEnableDialog_NotNow", null);
            fragment.dismiss();
            return;
        }
        EventTracker.getInstance().trackEvent("FSNotiEnableDialog_Enable", null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                && !fragment.requireContext().getSystemService(NotificationManager.class).canUseFullScreenIntent()) {
            fragment.requestPending = true;
            fragment.startActivity(new Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT,
                    Uri.parse("package:" + fragment.requireContext().getPackageName())));
            return;
        }
        fragment.enableFullScreenNotification();
    }
}
