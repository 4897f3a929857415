// Stands in for Compose text's range helpers as a shrunk build names them (not served in that form).
package k2;

public final class f_2 {
    private f_2() {
    }

    /**
     * Whether range [lStart, lEnd) and range [rStart, rEnd) touch: they overlap, or one holds the
     * other (an empty range at the other's start counts as held).
     */
    public static boolean a(int lStart, int lEnd, int rStart, int rEnd) {
        return Math.max(lStart, rStart) < Math.min(lEnd, rEnd)
                || contains(lStart, lEnd, rStart, rEnd)
                || contains(rStart, rEnd, lStart, lEnd);
    }

    private static boolean contains(int baseStart, int baseEnd, int targetStart, int targetEnd) {
        return baseStart <= targetStart && targetEnd <= baseEnd
                && (baseEnd != targetEnd || (targetStart == targetEnd) == (baseStart == baseEnd));
    }
}
