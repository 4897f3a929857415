/*
 * Reads the playback speed from the "th_drama_shorts_config" store, defaulting to 1.0.
 */
package app.drama2;

import android.content.Context;

import prefs.PrefsStore;

public abstract class TelteRelConfig {

    public static final PrefsStore CONFIG = new PrefsStore("th_drama_shorts_config");

    public static float getPlaySpeed(Context context) {
        return CONFIG.getFloat(context, "play_speed", 1.0f);
    }

}
