package app.bytes;

/** Turns raw 90 kHz stream timestamps into microseconds, counted from the first one seen. */
public class TimeAdjuster {
    private long firstTimestampUs = Long.MIN_VALUE;

    public synchronized long adjust(long timestamp90kHz) {
        long us = timestamp90kHz * 1000000L / 90000L;
        if (firstTimestampUs == Long.MIN_VALUE) {
            firstTimestampUs = us;
        }
        return us - firstTimestampUs;
    }
}
