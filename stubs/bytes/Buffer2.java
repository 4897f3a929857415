/* Stand-in for okio's Buffer as the shaded copy in an ad SDK uses it (that copy is not served): a growable byte queue, ints big-endian. */
package bytes;

import java.util.Arrays;

public final class Buffer2 {
    private byte[] data = new byte[64];
    private int head;
    private int tail;

    /** Bytes written and not yet read. */
    public long getSize() {
        return tail - head;
    }

    public Buffer2 writeInt(int value) {
        ensure(4);
        data[tail++] = (byte) (value >>> 24);
        data[tail++] = (byte) (value >>> 16);
        data[tail++] = (byte) (value >>> 8);
        data[tail++] = (byte) value;
        return this;
    }

    /** Moves every unread byte of source to the end of this buffer, leaving source empty. */
    public long writeAll(Buffer2 source) {
        int n = source.tail - source.head;
        ensure(n);
        System.arraycopy(source.data, source.head, data, tail, n);
        tail += n;
        source.head = source.tail = 0;
        return n;
    }

    public int readInt() {
        if (tail - head < 4) throw new IllegalStateException("size < 4: " + (tail - head));
        int v = (data[head] & 0xff) << 24 | (data[head + 1] & 0xff) << 16 | (data[head + 2] & 0xff) << 8
                | (data[head + 3] & 0xff);
        head += 4;
        return v;
    }

    private void ensure(int more) {
        if (tail + more > data.length) {
            data = Arrays.copyOf(data, Math.max(data.length * 2, tail + more));
        }
    }
}
