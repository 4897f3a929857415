// Stands in for Okio's ByteString as an ad SDK's shaded copy names it (Okio is not served in that form).
package w40;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class h_2 {
    public static final h_2 e = new h_2(new byte[0]);

    public final byte[] a;

    public h_2(byte[] data) {
        this.a = data;
    }

    public static h_2 of(String text) {
        return new h_2(text.getBytes(StandardCharsets.UTF_8));
    }

    /** size */
    public int h() {
        return a.length;
    }

    /** utf8 */
    public String B() {
        return new String(a, StandardCharsets.UTF_8);
    }

    /** lastIndexOf: the last index where other starts, or -1. */
    public static int q(h_2 bytes, h_2 other) {
        for (int index = bytes.a.length - other.a.length; index >= 0; index--) {
            if (matches(bytes.a, index, other.a)) {
                return index;
            }
        }
        return -1;
    }

    /** substring with defaults: mask bit 1 means begin 0, bit 2 means end at the size. */
    public static h_2 y(h_2 bytes, int begin, int end, int mask) {
        int from = (mask & 1) != 0 ? 0 : begin;
        int to = (mask & 2) != 0 ? bytes.a.length : end;
        return new h_2(Arrays.copyOfRange(bytes.a, from, to));
    }

    private static boolean matches(byte[] data, int offset, byte[] other) {
        for (int index = 0; index < other.length; index++) {
            if (data[offset + index] != other[index]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof h_2 && Arrays.equals(a, ((h_2) other).a);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(a);
    }
}
