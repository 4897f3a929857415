package loaderror;

/** The fallback chosen for a failed load: type 1 excludes the location, type 2 the track, for durationMs. */
public final class FallbackSelection {

    public final int type;
    public final long durationMs;

    public FallbackSelection(int type, long durationMs) {
        this.type = type;
        this.durationMs = durationMs;
    }
}
