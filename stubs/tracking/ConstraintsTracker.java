// Stands in for the constraints tracker of androidx.work as bundled (relocated) in the app: the controllers whose states decide whether work may run.
package tracking;

import java.util.List;

import controllers.ConstraintController;

public final class ConstraintsTracker {
    public final List<ConstraintController> controllers;

    public ConstraintsTracker(List<ConstraintController> controllers) {
        this.controllers = controllers;
    }
}
