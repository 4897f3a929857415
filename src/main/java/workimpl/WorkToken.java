package workimpl;

import workspecs.WorkIds;

/**
 * Stands for one request to run a work id.
 */
public class WorkToken {
    public final WorkIds.GenerationalId id;

    public WorkToken(WorkIds.GenerationalId id) {
        this.id = id;
    }
}
