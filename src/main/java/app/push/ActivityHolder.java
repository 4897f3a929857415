package app.push;

/**
 * Holds the player of the playing screen.
 */
public class ActivityHolder {
    public final ExoPlayerWrapper player;

    public ActivityHolder(ExoPlayerWrapper player) {
        this.player = player;
    }
}
