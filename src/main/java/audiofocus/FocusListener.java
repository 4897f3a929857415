package audiofocus;

/**
 * Ties an audio focus controller to the player it steers.
 */
public final class FocusListener {
    public final PlayerCore player;

    public FocusListener(PlayerCore player) {
        this.player = player;
    }
}
