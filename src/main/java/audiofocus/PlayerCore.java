package audiofocus;

/**
 * The player side of audio focus: whether it wants to play, and the call that applies a focus
 * change to it.
 */
public interface PlayerCore {
    boolean getPlayWhenReady();

    void updatePlayWhenReady(int focusCommand, int reason, boolean playWhenReady);
}
