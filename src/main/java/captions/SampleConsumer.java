package captions;

import app.bytes.ByteReader;

/** Takes caption samples in presentation order. */
public interface SampleConsumer {
    void consume(long timeUs, ByteReader sample);
}
