/* Stand-in for an obfuscated class of the media3/ExoPlayer build an SDK ships (not served): TrackSelectionOverride. */
package wi;

import java.util.List;

/** A track selection override: one track group and the chosen track indices; d and e are its bundle keys. */
public final class r_2 implements gh.f_2 {
    public static final String d = Integer.toString(0, 36);
    public static final String e = Integer.toString(1, 36);

    public final Object mediaTrackGroup;
    public final List<Integer> trackIndices;

    public r_2(Object mediaTrackGroup, List<Integer> trackIndices) {
        this.mediaTrackGroup = mediaTrackGroup;
        this.trackIndices = trackIndices;
    }
}
