package tracks;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Which tracks the player selects: the track types that are switched off, the types whose
 * manual choices are cleared, and the text selection flags it ignores.
 */
public class TrackParameters {
    public final Set<Integer> disabledTrackTypes;
    public final Set<Integer> clearedOverrideTypes;
    public final int ignoredTextFlags;

    public TrackParameters(TrackParametersBuilder builder) {
        this.disabledTrackTypes = Collections.unmodifiableSet(new HashSet<>(builder.disabledTrackTypes));
        this.clearedOverrideTypes = Collections.unmodifiableSet(new HashSet<>(builder.clearedOverrideTypes));
        this.ignoredTextFlags = builder.ignoredTextFlags;
    }
}
