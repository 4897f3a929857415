package loaderror;

/** The places a failed load can fall back to: locations and tracks, each with how many are excluded. */
public final class FallbackOptions {

    public final int locationCount;
    public final int excludedLocationCount;
    public final int trackCount;
    public final int excludedTrackCount;

    public FallbackOptions(int locationCount, int excludedLocationCount, int trackCount, int excludedTrackCount) {
        this.locationCount = locationCount;
        this.excludedLocationCount = excludedLocationCount;
        this.trackCount = trackCount;
        this.excludedTrackCount = excludedTrackCount;
    }
}
