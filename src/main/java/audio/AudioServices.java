/*
 * Static lookup of the system AudioManager, always fetched through the application context rather
 * than the caller's own context.
 */
package audio;

import android.content.Context;
import android.media.AudioManager;

/** The system's audio services. */
public final class AudioServices {
    private AudioServices() {
    }

    public static AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
