package imageheader;

import java.io.IOException;

/** Reads an image header byte by byte. */
public interface ByteReader {

    long skip(long count) throws IOException;

    short readUInt8() throws IOException;

    int read(byte[] buffer, int count) throws IOException;

    /** Two bytes as a big-endian unsigned 16-bit value. */
    int getCurrentTime() throws IOException;
}
