package app.carousel;

/**
 * Playback callback of a carousel or grid preview player: progress ticks, the first frame and the
 * end of playback (aborted when it stopped short of the end).
 */
public interface CompanionAdRenderer {
    void onProgress();

    void onPlaybackEnded(boolean aborted);

    void onFirstFrame();
}
