package app.player3;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import app.content.model.ContentSummary;
import app.player.PlaybackListener;

/**
 * Turns the player's state into the PlaybackListener events of the current episode: prepared, first
 * frame, start, playing changes and errors. An error is retried twice from the position reached
 * before it is reported and the episode counts as disconnected.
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
        if (state == Player.STATE_READY && !owner.started && episode != null && listener != null) {
            listener.onPrepared(episode);
        }
    }

    @Override
    public void onRenderedFirstFrame() {
        ContentSummary episode = owner.episode;
        if (owner.started || episode == null) return;
        owner.started = true;
        SelfEpisodePlayer.LOG.debug("[player] first frame, ep=" + episode.getVersion() + ", costMs="
                + (android.os.SystemClock.elapsedRealtime() - owner.playStartTime));
        PlaybackListener listener = owner.listener;
        if (listener != null) {
            listener.onFirstFrame(episode);
            listener.onStart(episode);
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        ContentSummary episode = owner.episode;
        PlaybackListener listener = owner.listener;
        if (episode != null && listener != null) {
            listener.onPlayingChanged(episode, isPlaying);
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        ContentSummary episode = owner.episode;
        if (episode == null) return;
        SelfEpisodePlayer.LOG.error("[player] play error, ep=" + episode.getVersion() + ", code=" + error.errorCode
                + ", retry=" + owner.playRetryCount, error);
        if (owner.playRetryCount < 2) {
            owner.playRetryCount++;
            owner.player.prepare();
            return;
        }
        PlaybackListener listener = owner.listener;
        if (listener != null) {
            listener.onError(episode, error.errorCode);
        }
        owner.notifyDisconnected(error.errorCode);
    }
}
