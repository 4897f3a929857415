/* Stand-in for a BidMachine SDK viewability model class (not served); BidMachine is absent, so no config reaches it. */
package viewability;

import java.util.List;

public final class LifecycleRequirement {
    public final List<LifecycleRequirementState> states;

    public LifecycleRequirement(List<LifecycleRequirementState> states) {
        this.states = states;
    }
}
