package video;

import app.media.PlaybackEvent;

/** A video's size and pixel aspect, reported when it changes. */
public class VideoDimensions extends PlaybackEvent {
    public final int width;
    public final int height;
    public final float pixelWidthHeightRatio;

    public VideoDimensions(int width, int height, float pixelWidthHeightRatio) {
        this.width = width;
        this.height = height;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    }
}
