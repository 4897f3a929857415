package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Creates the "toolbar" channel. The toolbar stays posted, so it gets low importance: no sound
 * and no heads-up.
 */
public final class ChannelFactory {

    public static NotificationChannel create(CharSequence name) {
        return new NotificationChannel("toolbar", name, NotificationManager.IMPORTANCE_LOW);
    }
}
