package notification;

import android.app.NotificationChannel;

/**
 * The toolbar channel shows no launcher badge.
 */
public final class ChannelSettings {

    public static void apply(NotificationChannel channel) {
        channel.setShowBadge(false);
    }
}
