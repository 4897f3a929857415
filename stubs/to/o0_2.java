// Stands in for Firebase Performance's TraceMetric builder (firebase-perf is not served).
package to;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class o0_2 {
    String name;
    long startUs;
    long durationUs;
    final Map<String, Long> counters = new LinkedHashMap<>();
    final List<r0_2> subtraces = new ArrayList<>();
    final Map<String, String> attributes = new LinkedHashMap<>();
    final List<Object> sessions = new ArrayList<>();

    public void r(String name) {
        this.name = name;
    }

    public void p(long startUs) {
        this.startUs = startUs;
    }

    public void q(long durationUs) {
        this.durationUs = durationUs;
    }

    public void n(long count, String counterName) {
        counters.put(counterName, count);
    }

    public void k(r0_2 subtrace) {
        subtraces.add(subtrace);
    }

    public void m(Map<String, String> attributes) {
        this.attributes.putAll(attributes);
    }

    public void d(List<?> sessions) {
        this.sessions.addAll(sessions);
    }

    public Object build() {
        return new r0_2(this);
    }
}
