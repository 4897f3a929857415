package rollouts;

import java.util.Set;

/**
 * The rollout assignments of this install.
 */
public class RolloutSet {
    public final Set<Object> assignments;

    public RolloutSet(Set<Object> assignments) {
        this.assignments = assignments;
    }
}
