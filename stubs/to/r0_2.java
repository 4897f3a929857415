// Stands in for Firebase Performance's TraceMetric proto (firebase-perf is not served): a plain value, never sent.
package to;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class r0_2 {
    public final String name;
    public final long startUs;
    public final long durationUs;
    public final Map<String, Long> counters;
    public final List<r0_2> subtraces;
    public final Map<String, String> attributes;
    public final List<Object> sessions;

    /**
     * Views of the builder's collections: later builder changes show here, unlike a built protobuf
     * message.
     */
    r0_2(o0_2 builder) {
        this.name = builder.name;
        this.startUs = builder.startUs;
        this.durationUs = builder.durationUs;
        this.counters = Collections.unmodifiableMap(builder.counters);
        this.subtraces = Collections.unmodifiableList(builder.subtraces);
        this.attributes = Collections.unmodifiableMap(builder.attributes);
        this.sessions = Collections.unmodifiableList(builder.sessions);
    }

    /** newBuilder */
    public static o0_2 z() {
        return new o0_2();
    }
}
