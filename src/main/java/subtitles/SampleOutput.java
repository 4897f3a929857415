package subtitles;

import app.bytes.ByteReader;

/** Takes timed packets in presentation order. */
public interface SampleOutput {
    void output(long timeUs, ByteReader packet);
}
