package player;

import android.media.MediaPlayer;

/**
 * A player that draws into a shared video surface.
 */
public final class PlayerSurfaceClient {
    public final MediaPlayer player;

    public PlayerSurfaceClient(MediaPlayer player) {
        this.player = player;
    }
}
