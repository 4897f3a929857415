package app.bits;

/** Reads numbers out of byte arrays. */
public final class ByteMath {
    private ByteMath() {
    }

    /** The big-endian int at position. */
    public static int readIntAt(int position, byte[] data) {
        return ((data[position] & 0xFF) << 24) | ((data[position + 1] & 0xFF) << 16)
                | ((data[position + 2] & 0xFF) << 8) | (data[position + 3] & 0xFF);
    }
}
