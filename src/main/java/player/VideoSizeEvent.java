package player;

import video.VideoDimensions;

/** Tells listeners that the video size changed. */
public class VideoSizeEvent {
    public final VideoDimensions videoSize;

    public VideoSizeEvent(VideoDimensions videoSize) {
        this.videoSize = videoSize;
    }
}
