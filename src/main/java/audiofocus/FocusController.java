package audiofocus;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

/**
 * Holds the player's audio focus: its state (0 none, 1 held, 2 lost for a while, 3 ducked) and
 * the request to give back when focus is lost for good.
 */
public final class FocusController {
    public final AudioManager audioManager;
    public FocusListener listener;
    public AudioFocusRequest request;
    public int focusState;

    public FocusController(AudioManager audioManager, FocusListener listener) {
        this.audioManager = audioManager;
        this.listener = listener;
    }

    public final void setFocusState(int state) {
        focusState = state;
    }

    public final void abandonFocus() {
        if (focusState == 0) return;
        if (request != null) audioManager.abandonAudioFocusRequest(request);
        setFocusState(0);
    }
}
