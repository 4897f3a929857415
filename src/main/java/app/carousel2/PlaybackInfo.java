/*
 * Immutable saved state for a slide: status serves as the preview episode and ratio as the player
 * aspect ratio.
 */
package app.carousel2;

public final class PlaybackInfo {

    public final int ratio;

    public final int limit;

    public final boolean muted;

    public final int status;

    public PlaybackInfo(int status, int ratio, int limit, boolean muted) {
        this.status = status;
        this.ratio = ratio;
        this.muted = muted;
        this.limit = limit;
    }
}
