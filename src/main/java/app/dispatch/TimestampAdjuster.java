package app.dispatch;

/**
 * Turns stream timestamps into playback times. firstSampleTimestampUs is the time the first sample
 * should get; Long.MAX_VALUE means no offset, Long.MAX_VALUE - 1 a shared adjuster set later.
 */
public final class TimestampAdjuster {
    public static final long TIME_UNSET = -9223372036854775807L;
    public static final long MODE_NO_OFFSET = Long.MAX_VALUE;
    public static final long MODE_SHARED = Long.MAX_VALUE - 1;

    public long firstSampleTimestampUs;
    public long offsetUs;
    public long lastUnadjustedUs;

    public TimestampAdjuster(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
        this.offsetUs = firstSampleTimestampUs == MODE_NO_OFFSET ? 0 : TIME_UNSET;
        this.lastUnadjustedUs = TIME_UNSET;
    }

    public synchronized long firstSampleTimeUs() {
        return firstSampleTimestampUs == MODE_NO_OFFSET || firstSampleTimestampUs == MODE_SHARED
                ? TIME_UNSET : firstSampleTimestampUs;
    }
}
