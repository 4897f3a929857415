package app.player3;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * Counts stalls: each return to buffering after the first frame of a play.
 */
public final class PlayerListener implements AnalyticsListener {

    public final SelfEpisodePlayer owner;

    public PlayerListener(SelfEpisodePlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onPlaybackStateChanged(EventTime eventTime, int state) {
        if (state == Player.STATE_BUFFERING && owner.started) {
            owner.stallCount++;
            SelfEpisodePlayer.LOG.debug("[player] stall, ep=" + owner.currentEpisodeId() + ", count=" + owner.stallCount
                    + ", bufferedMs=" + owner.bufferedMs());
        }
    }
}
