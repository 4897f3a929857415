// Stand-in for an ad SDK internal (renamed; not served): a click tracking step.
package tracking;

/** One step of a click tracking chain; it gets the chain's input. */
public interface TrackingStep {
    void execute(Object input);
}
