package app.debug;

import mediainfo.MediaTimeline;
import playback.media.MediaSourceBase;
import playback.media.SourceStateListener;
import playercore.PlayerHandler;
import support.PlayerReference;

/**
 * Removes message 2 and posts message 22 on the player's handler when a media source reports
 * a new {@link MediaTimeline}.
 */
public final class RendererEventAdapter implements SourceStateListener
{
    public final PlayerReference owner;

    public RendererEventAdapter(PlayerReference owner) {
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(MediaSourceBase source, MediaTimeline timeline) {
        // owner.player must be an AdRendererHolder, or this cast throws.
        PlayerHandler handler = ((AdRendererHolder) this.owner.player).handler;
        // Any queued message 2 is dropped before message 22 is queued.
        handler.removeMessages(2);
        handler.sendEmptyMessage(22);
    }

}
