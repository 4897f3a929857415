package timing;

import app.drama2.LastSeenTimestamp;

/** Wraps the last-seen timestamp holder it was created from. */
public final class TimestampHandle {
    public final LastSeenTimestamp timestamp;

    public TimestampHandle(LastSeenTimestamp timestamp) {
        this.timestamp = timestamp;
    }
}
