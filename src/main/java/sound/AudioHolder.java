package sound;

import android.media.AudioManager;

/**
 * Holds the process-wide AudioManager, set at start by TaskRunner opcode 20.
 */
public final class AudioHolder {
    public static AudioManager audioManager;

    private AudioHolder() {
    }
}
