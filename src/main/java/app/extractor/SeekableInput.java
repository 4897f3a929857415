package app.extractor;

import java.io.IOException;

/** An input that can be peeked at a position within a known length. */
public interface SeekableInput {
    long getPosition();

    long getLength();

    void peekFully(byte[] target, int offset, int length) throws IOException;
}
