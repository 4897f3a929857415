package compose.lambda;

/** Maps a compaction hint (1 auto, 2 text, 3 byte, 4 numeric) to its switch case (0 auto, 1 text, 2 byte, 3 numeric). */
public final class EncodingMode {
    private EncodingMode() {
    }

    public static int ordinal(int compaction) {
        return compaction - 1;
    }
}
