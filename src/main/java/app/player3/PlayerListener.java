package app.player3;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

import app.player.PlaybackListener;

/**
 * Counts stalls, each return to buffering after the first frame of a play, and reports the count to
 * the player's listener as lagging (onError).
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
            PlaybackListener listener = owner.listener;
            if (listener != null && owner.episode != null) {
                listener.onError(owner.episode, owner.stallCount);
            }
        }
    }
}
