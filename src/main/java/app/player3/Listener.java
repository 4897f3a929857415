package app.player3;

import androidx.media3.common.Player;
import androidx.media3.common.Tracks;

/**
 * Added to the player while a view is attached: logs the video tracks on offer and the one chosen.
 */
public final class Listener implements Player.Listener {

    public final SelfEpisodePlayer owner;

    public Listener(SelfEpisodePlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        owner.logTrackSelection(tracks);
    }
}
