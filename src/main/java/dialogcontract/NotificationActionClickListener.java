package dialogcontract;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import app.analytics.EventTracker;

import com.zenvovia.activities.LandingActivity;

/**
 * The full-screen drama notification's action: it opens the launcher for the notification's drama
 * (as the drama notification's own tap does), removes the notification and closes the card.
 */
public final class NotificationActionClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int notificationId;
    public final Intent intent;

    public NotificationActionClickListener(Activity activity, int notificationId, Intent intent) {
        this.activity = activity;
        this.notificationId = notificationId;
        this.intent = intent;
    }

    @Override
    public void onClick(View view) {
        EventTracker.getInstance().trackEvent("fs_notify_activity_click", null);
        Intent landing = new Intent(activity, LandingActivity.class);
        landing.putExtra("from", "from_local_recommended_drama_notification");
        landing.putExtra("drama_id", intent.getStringExtra("extra_drama_id"));
        landing.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(landing);
        activity.getSystemService(NotificationManager.class).cancel(notificationId);
        activity.finish();
    }
}
