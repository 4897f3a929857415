package app.extractor;

/**
 * Where a timestamp search ended: kind 0 found the position, -1 the target lies before the
 * searched range, -2 after it; timestamp and offset say where.
 */
public class TimestampSearchResult {
    public static final TimestampSearchResult NOT_FOUND =
            new TimestampSearchResult(-3, -9223372036854775807L, -1L);

    public final int kind;
    public final long timestamp;
    public final long offset;

    public TimestampSearchResult(int kind, long timestamp, long offset) {
        this.kind = kind;
        this.timestamp = timestamp;
        this.offset = offset;
    }
}
