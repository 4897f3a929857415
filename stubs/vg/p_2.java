// Stands in for datatransport's TransportRuntime as an ad SDK's shaded copy names it (not served in that form).
package vg;

import com.google.android.datatransport.runtime.time.Clock;

public final class p_2 {
    public final Clock a;
    public final Clock b_4;
    public final Object c;

    public p_2(Clock eventClock, Clock uptimeClock, Object scheduler) {
        this.a = eventClock;
        this.b_4 = uptimeClock;
        this.c = scheduler;
    }
}
