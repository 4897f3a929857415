package io.bidmachine.media3.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.view.View;

import app.analytics.EventTracker;

/**
 * Click listener by kind. 3: the full-screen drama notification's close button removes the
 * notification and closes the card.
 */
public final class g_2 implements View.OnClickListener {
    public final Activity activity;
    public final int notificationId;
    public final int kind;

    public g_2(Activity activity, int notificationId, int kind) {
        this.activity = activity;
        this.notificationId = notificationId;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 3) {
            EventTracker.getInstance().trackEvent("fs_notify_activity_close", null);
            activity.getSystemService(NotificationManager.class).cancel(notificationId);
            activity.finish();
        }
    }
}
