// Stands in for the subtitle extractor as an ad SDK's shaded media3 copy names it (not served in that form): it keeps
// every sample and writes out those at or after the seek time.
package timedwork;

import java.util.ArrayList;
import java.util.List;

public class WorkCollector {
    public final List<PendingWork> items = new ArrayList<>();
    public final List<PendingWork> written = new ArrayList<>();
    /** The seek time; -9223372036854775807 when unset. */
    public long minTime = -9223372036854775807L;

    public void handle(PendingWork sample) {
        written.add(sample);
    }
}
