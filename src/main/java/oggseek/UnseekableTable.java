/*
 * A SeekMap that reports a known duration but no seeking; getSeekPoints ignores timeUs and returns
 * the same start point twice.
 */
package oggseek;

import app.extractor.SeekMap;
import app.extractor.SeekPoint;
import app.extractor.SeekPoints;

/** A stream that cannot be seeked: every seek starts from the beginning. */
public final class UnseekableTable implements SeekMap {

    public final long durationUs;

    public UnseekableTable(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public boolean isSeekable() {
        return false;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        // Time 0 at byte position 0, so any seek restarts reading from the beginning.
        SeekPoint start = new SeekPoint(0, 0);
        return new SeekPoints(start, start);
    }
}
