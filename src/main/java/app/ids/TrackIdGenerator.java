/*
 * Callers must call generateNewId before reading trackId or formatId; until then trackId holds the
 * Integer.MIN_VALUE sentinel and ensureInitialized throws.
 */
package app.ids;

/** Hands out track ids, each with a format id of the form "prefix/id". */
public class TrackIdGenerator {
    private final String prefix;
    private final int firstId;
    private final int step;
    public int trackId = Integer.MIN_VALUE;
    public String formatId;

    public TrackIdGenerator(int programNumber, int firstId, int step) {
        // An Integer.MIN_VALUE program number means no prefix, so formatId is the bare id; program
        // 3 gives "3/".
        this.prefix = programNumber != Integer.MIN_VALUE ? programNumber + "/" : "";
        this.firstId = firstId;
        this.step = step;
    }

    public void generateNewId() {
        // With firstId 1 and step 2, successive calls give 1, 3, 5.
        trackId = trackId == Integer.MIN_VALUE ? firstId : trackId + step;
        formatId = prefix + trackId;
    }

    public void ensureInitialized() {
        if (trackId == Integer.MIN_VALUE) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
    }
}
