package adinstance;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import adstate.ExpireReason;

/**
 * Where an ad or its manager stands: its load settles once, as loaded or failed (d(loaded) is true
 * only for the call that settles it); d is set once shown, m once expired.
 */
public final class AdState {
    private final AtomicInteger load = new AtomicInteger();
    public final AtomicBoolean d = new AtomicBoolean();
    public final AtomicBoolean m = new AtomicBoolean();
    public volatile ExpireReason expireReason;

    /** Whether the load settled as loaded. */
    public boolean c() {
        return load.get() == 1;
    }

    public boolean d(boolean loaded) {
        return load.compareAndSet(0, loaded ? 1 : 2);
    }

    public void a(ExpireReason reason) {
        expireReason = reason;
    }
}
