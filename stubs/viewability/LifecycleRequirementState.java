/* Stand-in for a BidMachine SDK viewability model class (not served); BidMachine is absent, so no config reaches it. */
package viewability;

public enum LifecycleRequirementState {
    HAS_WINDOW_FOCUS
}
