package mediautil;

import app.bytes.ByteReader;

/** The bytes of one media sample, read as big-endian values. */
public class Mp4Sample extends ByteReader {

    public int readInt() {
        return ((readUnsignedByte() << 24) | (readUnsignedByte() << 16) | (readUnsignedByte() << 8)
                | readUnsignedByte());
    }
}
