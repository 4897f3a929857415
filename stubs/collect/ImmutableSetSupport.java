// Stands in for Guava's immutable set table sizing (Guava is not served).
package collect;

public final class ImmutableSetSupport {
    private static final int MAX_TABLE_SIZE = 1 << 30;

    private ImmutableSetSupport() {
    }

    /** A power of two at least twice the size (load factor 0.7), e.g. 4 gives 8. */
    public static int tableSize(int setSize) {
        setSize = Math.max(setSize, 2);
        if (setSize < (int) (MAX_TABLE_SIZE * 0.7)) {
            int tableSize = Integer.highestOneBit(setSize - 1) << 1;
            while (tableSize * 0.7 < setSize) {
                tableSize <<= 1;
            }
            return tableSize;
        }
        if (setSize >= MAX_TABLE_SIZE) {
            throw new IllegalArgumentException("collection too large");
        }
        return MAX_TABLE_SIZE;
    }
}
