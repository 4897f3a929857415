package channels;

import android.app.NotificationChannel;

/**
 * The toolbar channel neither vibrates nor lights.
 */
public final class ChannelPresets {

    public static void apply(NotificationChannel channel) {
        channel.enableVibration(false);
        channel.enableLights(false);
    }
}
