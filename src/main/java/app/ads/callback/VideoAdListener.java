/*
 * Writes each video lifecycle event as a debug line to the ads debug screen's shared logger and
 * does nothing else.
 */
package app.ads.callback;

import com.velvotra.director.activity.AdsDebugActivity;

import video.VideoLifecycleListener;

public final class VideoAdListener implements VideoLifecycleListener
{
    @Override
    public final void onVideoEnd() {
        AdsDebugActivity.logger.debug("Video Ended");
    }
    
    @Override
    public final void onVideoMute(final boolean muted) {
        // The same text is logged whether muted is true or false.
        AdsDebugActivity.logger.debug("Video Muted");
    }
    
    @Override
    public final void onVideoPause() {
        AdsDebugActivity.logger.debug("Video Paused");
    }
    
    @Override
    public final void onVideoPlay() {
        AdsDebugActivity.logger.debug("Video Played");
    }
    
    @Override
    public final void onVideoStart() {
        AdsDebugActivity.logger.debug("Video Started");
    }
}
