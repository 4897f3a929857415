/*
 * Listens to a SelfEpisodePlayer's player and turns its state into PlaybackListener calls for
 * owner.episode. owner.started, set on the first rendered frame, separates pre-start events
 * (onStart, onPrepared) from later buffering. owner.playRetryCount decides whether an error
 * re-prepares the same player or ends the play as a disconnect.
 */
package app.player3;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import app.content.model.ContentSummary;
import app.player.PlaybackListener;

/**
 * Turns the player's state into the PlaybackListener events of the current episode: loading
 * started (onStart), prepared, first frame, play end (onPlayingChanged) and disconnection. A
 * playback error is retried twice before the episode counts as disconnected with the error's code.
 */
public final class PlayerCallbacks implements Player.Listener {

    public final SelfEpisodePlayer owner;

    public PlayerCallbacks(SelfEpisodePlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        ContentSummary episode = owner.episode;
        PlaybackListener listener = owner.listener;
        if (episode == null || listener == null) return;
        // Buffering before the first frame means loading has started; buffering after it is a
        // stall, which PlayerListener counts instead.
        if (state == Player.STATE_BUFFERING && !owner.started) {
            listener.onStart(episode);
        } else if (state == Player.STATE_READY && !owner.started) {
            listener.onPrepared(episode);
        } else if (state == Player.STATE_ENDED) {
            owner.cancelRetry();
            listener.onPlayingChanged(episode, true);
        }
    }

    @Override
    public void onRenderedFirstFrame() {
        ContentSummary episode = owner.episode;
        // The started check makes onFirstFrame fire only once per play, and setting started moves
        // any later buffering into stall counting.
        if (owner.started || episode == null) return;
        owner.started = true;
        SelfEpisodePlayer.LOG.debug("[player] first frame, ep=" + episode.getVersion() + ", costMs="
                + (android.os.SystemClock.elapsedRealtime() - owner.playStartTime));
        PlaybackListener listener = owner.listener;
        if (listener != null) {
            listener.onFirstFrame(episode);
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        ContentSummary episode = owner.episode;
        if (episode == null) return;
        SelfEpisodePlayer.LOG.error("[player] play error, ep=" + episode.getVersion() + ", code=" + error.errorCode
                + ", retry=" + owner.playRetryCount, error);
        // Worked trace: count 0 retries and becomes 1, count 1 retries and becomes 2, so the third
        // error reaches notifyDisconnected with that error's code.
        if (owner.playRetryCount < 2) {
            owner.playRetryCount++;
            owner.player.prepare();
            return;
        }
        owner.notifyDisconnected(error.errorCode);
    }
}
