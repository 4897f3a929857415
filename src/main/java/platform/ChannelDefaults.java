package platform;

import android.app.NotificationChannel;

/**
 * The toolbar channel plays no sound.
 */
public final class ChannelDefaults {

    public static void apply(NotificationChannel channel) {
        channel.setSound(null, null);
    }
}
