package captions;

import java.util.ArrayList;

import app.bytes.ByteReader;

/** The samples that share one presentation time; groups queue earliest first. */
public final class SampleGroup implements Comparable<SampleGroup> {
    public final ArrayList<ByteReader> samples = new ArrayList<>();
    public long timeUs;

    @Override
    public int compareTo(SampleGroup other) {
        return Long.compare(timeUs, other.timeUs);
    }
}
