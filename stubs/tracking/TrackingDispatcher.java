// Stand-in for an ad SDK internal (renamed; not served): the tracking chain runner.
package tracking;

/** Hands a chain's input to its next step; a null step ends the chain. */
public final class TrackingDispatcher {
    private TrackingDispatcher() {
    }

    public static void dispatch(TrackingInput input, TrackingStep next) {
        if (next != null) {
            next.execute(input);
        }
    }
}
