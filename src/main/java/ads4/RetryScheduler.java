/*
 * Holds the wall-clock time of the next retry, built from a configured base delay and cap and a
 * doubling counter. The counter starts at 1, so the first trigger is the current time plus the
 * base, or the cap if that is smaller.
 */
package ads4;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.measurement.internal.zzpg;

public final class RetryScheduler {

    public final zzpg service;
    public int doublings;
    public long nextTriggerMillis;

    public RetryScheduler(zzpg service) {
        this.service = service;
        this.doublings = 1;
        this.nextTriggerMillis = computeNextTrigger();
    }

    // Base delay doubled per attempt, capped at the configured maximum.
    public final long computeNextTrigger() {
        zzpg service = this.service;
        Preconditions.checkNotNull(service);
        long base = (Long) zzfy.v.a(null);
        long cap = (Long) zzfy.w.a(null);
        long delay = base;
        // With base 1000, cap 5000 and doublings 4, delay goes 2000, 4000, 8000; doubling then
        // stops, and min returns 5000.
        for (int i = 1; i < doublings && delay < cap; ++i) {
            delay += delay;
        }
        return service.p().currentTimeMillis() + Math.min(delay, cap);
    }
}
