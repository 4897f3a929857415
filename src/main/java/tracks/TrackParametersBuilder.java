package tracks;

import java.util.HashSet;
import java.util.Set;

/**
 * Builds TrackParameters from existing ones.
 */
public class TrackParametersBuilder {
    final Set<Integer> disabledTrackTypes = new HashSet<>();
    final Set<Integer> clearedOverrideTypes = new HashSet<>();
    public int ignoredTextFlags;

    public TrackParametersBuilder(TrackParameters parameters) {
        disabledTrackTypes.addAll(parameters.disabledTrackTypes);
        clearedOverrideTypes.addAll(parameters.clearedOverrideTypes);
        ignoredTextFlags = parameters.ignoredTextFlags;
    }

    /** Drops the manual track choices of a track type, so the player picks again. */
    public TrackParametersBuilder clearTrackType(int trackType) {
        clearedOverrideTypes.add(trackType);
        return this;
    }

    /** Switches a track type back on. */
    public TrackParametersBuilder enableTrackType(int trackType) {
        disabledTrackTypes.remove(trackType);
        return this;
    }
}
