/*
 * Receives playback callbacks. Only load start and load progress must be implemented; every other
 * callback has an empty default body, so an implementer overrides just the events it cares about.
 * The notifier classes here cast their argument to this interface and call one of its methods.
 */
package app.dispatch3;

import androidx.media3.exoplayer.source.d0_2;

import ads3.TaggedHolder;

import app.push.Monitor2;
import app.push.TransitionInfo;

import player.FrameSize;
import player.PlayerError;
import player.PlayerHandle;

public interface PlaybackEventListener {
    void onLoadStarted(PlaybackEventData eventData, d0_2 mediaLoadData);

    void onLoadProgress(PlaybackEventData eventData, int loadTaskId, long bytesLoaded, long bytesTotal);

    /**
     * Called by TimedEventNotifier; ignored unless overridden.
     */
    default void onPositionAdvanced(int windowIndex, long positionMs) {
    }

    default void onMediaItemTransition(
                                                         androidx.media3.common.b_2 mediaItem,
                                                         TransitionInfo reason
    ) {

    }

    default void onDecoderEvent(Monitor2 eventListener) {
    }

    default void onTracksChanged(PlayerHandle player, TaggedHolder list) {
    }

    default void onPlayerError(PlayerError error) {
    }

    default void onPositionDiscontinuity(int reason) {
    }

    default void onVideoSizeChanged(FrameSize videoSize) {
    }

    default void onMediaLoad(d0_2 mediaLoadData) {
    }
}
