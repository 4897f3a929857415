/*
 * Backs the developer settings screen with two callbacks on one activity. Item taps with ids 100,
 * 112 and 109 send a test notification, schedule one five seconds later, or clear the drama cache;
 * each shows a short toast. Nine toggle ids each write one boolean key into the
 * drama_shorts_config preferences file. The activity serves as the Context for toasts,
 * preferences, the controller and the background tasks. Ids with no branch do nothing.
 */
package app.ui.events;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.Toast;

import com.adjust.sdk.s_2;
import com.telterel.core.ui.activity.BaseDramaDeveloperActivity;

import dispatch.DispatchRunnable;
import app.drama.DramaDataController;
import app.notification.DramaNotificationHelper;
import app.torvetor.ItemSelectionListener;
import app.torvetor.ToggleListener;

public final class DeveloperSettingsListener implements ItemSelectionListener, ToggleListener {
    /**
     * Used both as the Context and as the owner handed to background tasks, and held for the
     * listener's whole lifetime.
     */
    public final BaseDramaDeveloperActivity activity;

    public DeveloperSettingsListener(BaseDramaDeveloperActivity baseDramaDeveloperActivity) {
        this.activity = baseDramaDeveloperActivity;
    }

    @Override
    public void onItemSelected(int i, int i2) {
        int i3 = BaseDramaDeveloperActivity.CLASS_INIT;
        BaseDramaDeveloperActivity baseDramaDeveloperActivity = this.activity;
        if (i2 == 100) {
            // The notification task goes to the helper's shared executor, so this thread only
            // queues it and then shows the toast.
            DramaNotificationHelper.executor.execute(new s_2(baseDramaDeveloperActivity, 2));
            Toast.makeText(baseDramaDeveloperActivity, "Notification sent", 0).show();
        } else if (i2 == 112) {
            Toast.makeText(baseDramaDeveloperActivity, "Notification will be showing in 5s", 0).show();
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, normally the main thread. The runnable fires 5000 ms later, which
            // matches the "5s" in the toast.
            new Handler().postDelayed(new DispatchRunnable(baseDramaDeveloperActivity, 12), 5000L);
        } else if (i2 == 109) {
            // The cache is cleared through the controller instance obtained for this context
            // before the toast confirms it.
            DramaDataController.getInstance(baseDramaDeveloperActivity).clearCache();
            Toast.makeText(baseDramaDeveloperActivity, "Drama Cache Cleared", 0).show();
        }
    }

    @Override
    public void onToggled(int i, boolean z) {
        SharedPreferences.Editor editor;
        SharedPreferences.Editor editor2;
        SharedPreferences.Editor editor3;
        SharedPreferences.Editor editor4;
        SharedPreferences.Editor editor5;
        SharedPreferences.Editor editor6;
        SharedPreferences.Editor editor7;
        SharedPreferences.Editor editor8;
        SharedPreferences.Editor editor9;
        String str;
        int i2 = BaseDramaDeveloperActivity.CLASS_INIT;
        Context context = this.activity;
        if (i == 101) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("drama_shorts_config", 0);
            if (sharedPreferences != null) {
                editor9 = sharedPreferences.edit();
            } else {
                editor9 = null;
            }
            if (editor9 != null) {
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so later reads in this process see the new value immediately.
                editor9.putBoolean("enable_daily_notification_test", z);
                editor9.apply();
            }
        } else if (i == 105) {
            SharedPreferences sharedPreferences2 = context.getSharedPreferences("drama_shorts_config", 0);
            if (sharedPreferences2 != null) {
                editor8 = sharedPreferences2.edit();
            } else {
                editor8 = null;
            }
            if (editor8 != null) {
                editor8.putBoolean("can_skip_unlimitedly", z);
                editor8.apply();
            }
        } else if (i == 103) {
            SharedPreferences sharedPreferences3 = context.getSharedPreferences("drama_shorts_config", 0);
            if (sharedPreferences3 != null) {
                editor7 = sharedPreferences3.edit();
            } else {
                editor7 = null;
            }
            if (editor7 != null) {
                editor7.putBoolean("always_show_personalization_and_coupon", z);
                editor7.apply();
            }
        } else if (i == 104) {
            SharedPreferences sharedPreferences4 = context.getSharedPreferences("drama_shorts_config", 0);
            if (sharedPreferences4 != null) {
                editor6 = sharedPreferences4.edit();
            } else {
                editor6 = null;
            }
            if (editor6 != null) {
                editor6.putBoolean("always_send_notification", z);
                editor6.apply();
            }
        } else if (i == 106) {
            SharedPreferences sharedPreferences5 = context.getSharedPreferences("drama_shorts_config", 0);
            if (sharedPreferences5 != null) {
                editor5 = sharedPreferences5.edit();
            } else {
                editor5 = null;
            }
            if (editor5 != null) {
                editor5.putBoolean("always_show_you_might_like", z);
                editor5.apply();
            }
        } else if (i == 107) {
            SharedPreferences sharedPreferences6 = context.getSharedPreferences("drama_shorts_config", 0);
            if (sharedPreferences6 != null) {
                editor4 = sharedPreferences6.edit();
            } else {
                editor4 = null;
            }
            if (editor4 != null) {
                editor4.putBoolean("show_toast_when_show_notification", z);
                editor4.apply();
            }
        } else if (i == 110) {
            SharedPreferences sharedPreferences7 = context.getSharedPreferences("drama_shorts_config", 0);
            if (sharedPreferences7 != null) {
                editor3 = sharedPreferences7.edit();
            } else {
                editor3 = null;
            }
            if (editor3 != null) {
                editor3.putBoolean("cache_time_period_enabled", z);
                editor3.apply();
            }
            // This is the only toggle that gives feedback. The message is picked from z after the
            // flag is saved: true reports a 10-second expiry, false a one-hour one.
            if (z) {
                str = "cache expires after 10s";
            } else {
                str = "cache expires after 1h";
            }
            Toast.makeText(context, str, 0).show();
        } else if (i == 113) {
            SharedPreferences sharedPreferences8 = context.getSharedPreferences("drama_shorts_config", 0);
            if (sharedPreferences8 != null) {
                editor2 = sharedPreferences8.edit();
            } else {
                editor2 = null;
            }
            if (editor2 != null) {
                editor2.putBoolean("show_all_self_dramas", z);
                editor2.apply();
            }
        } else if (i == 111) {
            SharedPreferences sharedPreferences9 = context.getSharedPreferences("drama_shorts_config", 0);
            if (sharedPreferences9 != null) {
                editor = sharedPreferences9.edit();
            } else {
                editor = null;
            }
            if (editor != null) {
                // Only the flag is stored here; this method changes no window setting itself.
                editor.putBoolean("allow_screenshot", z);
                editor.apply();
            }
        }
    }
}
