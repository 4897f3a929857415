package audio.player;

import android.media.AudioManager;

import audio.core.NullChecks;

/** An audio session; initialize takes the audio manager the context stored in NullChecks. */
public class AudioSession {
    public AudioManager audioManager;

    public void initialize() {
        audioManager = NullChecks.audioManager;
    }
}
