/*
 * Process-wide holder of a single millisecond timestamp. It is created lazily by getInstance with
 * double-checked locking and wrapped on demand in a new TimestampHandle.
 */
package app.drama2;

import timing.TimestampHandle;

public final class LastSeenTimestamp {
    public static volatile LastSeenTimestamp instance;
    public long timestampMillis;

    public LastSeenTimestamp() {
        timestampMillis = Long.MIN_VALUE;
    }

    public static LastSeenTimestamp getInstance() {
        if (instance == null) {
            synchronized (LastSeenTimestamp.class) {
                if (instance == null) {
                    // The int constructor skips the Long.MIN_VALUE default set by the no-arg one,
                    // and the field is set to 0 before the instance is published.
                    LastSeenTimestamp created = new LastSeenTimestamp(0);
                    created.timestampMillis = 0L;
                    instance = created;
                }
            }
        }

        return instance;
    }

    public TimestampHandle asWrapper() {
        return new TimestampHandle(this);
    }

    public LastSeenTimestamp(int unused) {
    }
}
