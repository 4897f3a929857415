package geometry;

/** Offsets of two ints packed in a long: x in the high 32 bits, y in the low 32. */
public final class PackedIntMath {
    private PackedIntMath() {
    }

    public static long add(long a, long b) {
        int x = (int) (a >> 32) + (int) (b >> 32);
        int y = (int) a + (int) b;
        return ((long) x << 32) | (y & 0xffffffffL);
    }

    public static boolean isEqual(long a, long b) {
        return a == b;
    }
}
