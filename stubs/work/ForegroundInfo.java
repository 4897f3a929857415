// Stands in for the foreground info of androidx.work as bundled (relocated) in the app: the notification a worker runs under.
package work;

import android.app.Notification;

public final class ForegroundInfo {
    public final int notificationId;
    public final Notification notification;

    public ForegroundInfo(int notificationId, Notification notification) {
        this.notificationId = notificationId;
        this.notification = notification;
    }
}
