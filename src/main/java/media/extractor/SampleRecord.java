/*
 * Immutable record of one media sample: its timestamp in microseconds, its size in bytes, and
 * whether it is a key frame.
 */
package media.extractor;

public final class SampleRecord {
    public final long timeUs;
    public final int size;
    public final boolean isKeyframe;

    public SampleRecord(long timeUs, int size, boolean isKeyframe) {
        this.timeUs = timeUs;
        this.isKeyframe = isKeyframe;
        this.size = size;
    }

}
