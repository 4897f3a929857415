package app.work.state;

/**
 * The id of a stored work spec.
 */
public class WorkSpecId {
    public final String id;

    public WorkSpecId(String id) {
        this.id = id;
    }
}
