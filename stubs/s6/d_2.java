// Stands in for a media3 subtitle (a time-ordered list of cues) as an ad SDK's shaded copy names it (not served).
package s6;

import java.util.List;

public interface d_2 {
    List getCues(long timeUs);

    long getEventTime(int index);

    int getEventTimeCount();

    int getNextEventTimeIndex(long timeUs);
}
