/* Stand-in for okio's ByteString as the shaded copy in an ad SDK uses it (that copy is not served): an immutable byte string, ordered byte by byte as unsigned values. */
package bytes;

import java.util.Arrays;

public final class ByteSequence implements Comparable<ByteSequence> {
    private final byte[] data;

    public ByteSequence(byte[] data) {
        this.data = data.clone();
    }

    public int byteCount() {
        return data.length;
    }

    public byte byteAt(int pos) {
        return data[pos];
    }

    /** True when byteCount bytes of this string from offset equal the first byteCount bytes of other. */
    public boolean rangeEquals(int offset, ByteSequence other, int byteCount) {
        if (offset < 0 || byteCount < 0 || offset + byteCount > data.length || byteCount > other.data.length) {
            return false;
        }
        for (int i = 0; i < byteCount; i++) {
            if (data[offset + i] != other.data[i]) return false;
        }
        return true;
    }

    public byte[] toByteArray() {
        return data.clone();
    }

    @Override
    public int compareTo(ByteSequence other) {
        int n = Math.min(data.length, other.data.length);
        for (int i = 0; i < n; i++) {
            int a = data[i] & 0xff;
            int b = other.data[i] & 0xff;
            if (a != b) return a < b ? -1 : 1;
        }
        return Integer.compare(data.length, other.data.length);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ByteSequence && Arrays.equals(data, ((ByteSequence) o).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[hex=");
        for (byte b : data) sb.append(String.format("%02x", b & 0xff));
        return sb.append(']').toString();
    }
}
