package workimpl;

import workspecs.WorkIds;

/**
 * Told when a work run has ended, and whether it must be scheduled again.
 */
public interface WorkExecutionListener {
    void onExecuted(WorkIds.GenerationalId id, boolean needsReschedule);
}
