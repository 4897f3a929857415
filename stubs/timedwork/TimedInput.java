// Stands in for media3's CuesWithTiming as an ad SDK's shaded copy names it (not served in that form).
package timedwork;

import java.util.List;

public class TimedInput {
    public final long startTime;
    public final List data;
    public final long duration;

    public TimedInput(List cues, long startTimeUs, long durationUs) {
        this.data = cues;
        this.startTime = startTimeUs;
        this.duration = durationUs;
    }
}
