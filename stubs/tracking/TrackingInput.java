// Stand-in for an ad SDK internal (renamed; not served): the tracking chain input.
package tracking;

/** What a tracking chain carries; useFallback asks for the fallback tracking request. */
public class TrackingInput {
    public final boolean useFallback;

    public TrackingInput(boolean useFallback) {
        this.useFallback = useFallback;
    }
}
