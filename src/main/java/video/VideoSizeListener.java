package video;

/**
 * Told when the video size changes; the last value is the rotation or extra the player passes.
 */
public interface VideoSizeListener {
    void onVideoSizeChanged(int width, int height, int extra);
}
