// Stands in for an obfuscated load-event class of the app's media3 build (not in media3 1.4.1): its shared load-id counter.
package androidx.media3.exoplayer.source;

import java.util.concurrent.atomic.AtomicLong;

public final class y_2 {
    /** Source of load ids, distinct across all callers. */
    public static final AtomicLong g = new AtomicLong();

    private y_2() {
    }
}
