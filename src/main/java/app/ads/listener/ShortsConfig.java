/*
 * Reads drama shorts settings from a named config store; the play speed defaults to 1.0f when the
 * store supplies no other value.
 */
package app.ads.listener;

import android.content.Context;

import app.config.ConfigValueReader;
import app.settings.ConfigRegistry;

public abstract class ShortsConfig {
    public static final ConfigValueReader configStore = ConfigRegistry.forName(
            "th_drama_shorts_config"
    );

    public static float getPlaySpeed(Context context) {
        return configStore.getFloatValue(context, "play_speed", 1.0f);
    }
}
