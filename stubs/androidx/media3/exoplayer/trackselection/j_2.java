// Stands in for the builder of media3's track selection parameters (obfuscated internal of the app's own media3 build, not in the served jar): starts from a copy, a() builds.
package androidx.media3.exoplayer.trackselection;

import java.util.HashSet;
import java.util.Set;

public class j_2 {
    private final Set<Integer> disabledTrackTypes;

    public j_2(k_2 parameters) {
        this.disabledTrackTypes = new HashSet<>(parameters.disabledTrackTypes);
    }

    /** Clears the track overrides of one type; this stand-in holds no overrides. */
    public j_2 b(int trackType) {
        return this;
    }

    public j_2 i(int trackType, boolean disabled) {
        if (disabled) {
            disabledTrackTypes.add(trackType);
        } else {
            disabledTrackTypes.remove(trackType);
        }
        return this;
    }

    /** Text preferences (language, role, flags) are not modelled by this stand-in. */
    public j_2 d() {
        return this;
    }

    public j_2 f() {
        return this;
    }

    public j_2 h() {
        return this;
    }

    public k_2 a() {
        return new k_2(disabledTrackTypes);
    }
}
