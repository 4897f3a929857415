// Stands in for the cue replacement behaviour lookup of the media player shaded into the BidMachine SDK (not served).
package subtitle.behavior;

import io.bidmachine.media3.common.b_2;

public interface CueBehaviorSource {
    /** How the cues of a format replace earlier ones (1 merge, 2 replace). */
    int cueBehavior(b_2 format);
}
