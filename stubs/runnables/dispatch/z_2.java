// Stands in for datatransport's EventInternal builder as an ad SDK's shaded copy names it (not served in that form).
package runnables.dispatch;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class z_2 {
    public String a;
    public Integer b_4;
    public vg.l_2 c;
    public Long d;
    public Long e;
    public Map<String, String> f;
    public Integer g;

    /** build: every required field must be set. */
    public Event b() {
        String missing = "";
        if (a == null) {
            missing += " transportName";
        }
        if (c == null) {
            missing += " encodedPayload";
        }
        if (d == null) {
            missing += " eventMillis";
        }
        if (e == null) {
            missing += " uptimeMillis";
        }
        if (f == null) {
            missing += " autoMetadata";
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        return new Event(a, b_4, c, d, e, Collections.unmodifiableMap(new HashMap<>(f)), g);
    }

    public static final class Event {
        public final String transportName;
        public final Integer code;
        public final vg.l_2 payload;
        public final long eventMillis;
        public final long uptimeMillis;
        public final Map<String, String> metadata;
        public final Integer productId;

        Event(String transportName, Integer code, vg.l_2 payload, long eventMillis, long uptimeMillis, Map<String, String> metadata,
                Integer productId) {
            this.transportName = transportName;
            this.code = code;
            this.payload = payload;
            this.eventMillis = eventMillis;
            this.uptimeMillis = uptimeMillis;
            this.metadata = metadata;
            this.productId = productId;
        }
    }
}
