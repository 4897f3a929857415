/*
 * Fields are set directly, then build makes a TraceRecord with a copy of counters; unset times
 * stay 0 and an unset name null.
 */
package perfmetrics;

import java.util.HashMap;
import java.util.Map;

/** Collects a trace's fields. */
public class TraceRecordBuilder {
    public String name;
    public long startUs;
    public long durationUs;
    public final Map<String, Long> counters = new HashMap<>();

    public TraceRecord build() {
        return new TraceRecord(name, startUs, durationUs, new HashMap<>(counters));
    }
}
