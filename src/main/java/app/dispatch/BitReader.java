package app.dispatch;

/** Reads bit fields, most significant bit first, from a byte array up to a byte limit. */
public class BitReader {
    public byte[] data;
    public int byteOffset;
    public int bitOffset;
    public int byteLimit;
    public final int kind;

    public BitReader(byte[] data, byte unused, int byteLimit, int kind) {
        this.data = data;
        this.byteLimit = byteLimit;
        this.kind = kind;
    }

    /** Moves to the given byte position, at its first bit. */
    public void reset(int position) {
        byteOffset = position;
        bitOffset = 0;
    }

    public int readBits(int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            int bit = (data[byteOffset] >> (7 - bitOffset)) & 1;
            value = (value << 1) | bit;
            skipBits(1);
        }
        return value;
    }

    public void skipBits(int count) {
        int total = bitOffset + count;
        byteOffset += total / 8;
        bitOffset = total % 8;
        if (byteOffset > byteLimit || (byteOffset == byteLimit && bitOffset != 0)) {
            throw new IllegalStateException("read past the limit " + byteLimit);
        }
    }
}
