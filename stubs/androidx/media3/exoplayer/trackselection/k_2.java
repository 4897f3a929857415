// Stands in for media3's track selection parameters (obfuscated internal of the app's own media3 build, not in the served jar): the track types that are disabled.
package androidx.media3.exoplayer.trackselection;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class k_2 {
    public final Set<Integer> disabledTrackTypes;

    public k_2(Set<Integer> disabledTrackTypes) {
        this.disabledTrackTypes = Collections.unmodifiableSet(new HashSet<>(disabledTrackTypes));
    }
}
