/*
 * Final fields set once by the constructor; TraceRecordBuilder passes a copy of its counter map,
 * so later builder changes don't reach the record.
 */
package perfmetrics;

import java.util.Map;

/** A finished trace: its name, start, duration and counters. */
public class TraceRecord {
    public final String name;
    public final long startUs;
    public final long durationUs;
    public final Map<String, Long> counters;

    public TraceRecord(String name, long startUs, long durationUs, Map<String, Long> counters) {
        this.name = name;
        this.startUs = startUs;
        this.durationUs = durationUs;
        this.counters = counters;
    }
}
