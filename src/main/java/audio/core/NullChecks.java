package audio.core;

import android.media.AudioManager;

/** The audio manager the players share, set once a context provides it. */
public abstract class NullChecks {

    public static volatile AudioManager audioManager;
}
