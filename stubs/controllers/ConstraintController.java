// Stands in for the constraint controller type of androidx.work as bundled (relocated) in the app: one kind of constraint, tracked as a flow of states.
package controllers;

import flows.FlowSource;
import work.WorkConstraints;
import workspec.WorkSpecRecord;

public interface ConstraintController {
    /** Whether the work has this controller's kind of constraint. */
    boolean hasConstraint(WorkSpecRecord spec);

    /** The states of this constraint for the given constraints (met or not met). */
    FlowSource track(WorkConstraints constraints);
}
