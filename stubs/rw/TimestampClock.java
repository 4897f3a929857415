// Stands in for the media3 TimestampAdjuster shaded into the BidMachine SDK (not served).
package rw;

public final class TimestampClock {
    public long firstSampleTimestampUs;
    public long lastTimestamp = -9223372036854775807L;
    public long offset = -9223372036854775807L;

    public TimestampClock(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
    }

    public synchronized long firstTimestamp() {
        return firstSampleTimestampUs == Long.MAX_VALUE || firstSampleTimestampUs == 9223372036854775806L
                ? -9223372036854775807L : firstSampleTimestampUs;
    }
}
