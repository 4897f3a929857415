package app.io;

import java.io.IOException;

/** A source of bytes read in chunks; -1 at the end of the input. */
public interface DataReader {
    int read(byte[] buffer, int offset, int length) throws IOException;
}
