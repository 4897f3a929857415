/*
 * Holds a track id and a keyframe flag for one sample.
 */
package media.mp4;

public final class Mp4TrackSample {
    public final int trackId;
    public final boolean keyframe;

    public Mp4TrackSample(int key1, int trackId, boolean keyframe) {
        this.trackId = trackId;
        this.keyframe = keyframe;
    }
}
