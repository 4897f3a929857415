package compose.lambda;

/** How a value is written: over how long and whether animated. */
public class WriteSpec {
    public final long durationMs;

    public WriteSpec(long durationMs) {
        this.durationMs = durationMs;
    }
}
