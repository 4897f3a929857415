package app.extractor;

import app.bytes.ByteReader;
import app.format.MediaFormat;
import app.io.DataReader;

/** Receives one track's format, sample bytes and sample metadata from an extractor. */
public interface TrackOutput {
    void format(MediaFormat format);

    /** Takes up to length bytes from input; -1 at the end of input when that is allowed. */
    int sampleData(DataReader input, int length, boolean allowEndOfInput);

    /** Takes length bytes from data. */
    void appendData(int length, ByteReader data);

    default void sampleData(int length, ByteReader data) {
        appendData(length, data);
    }

    void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData);
}
