package workspec;

/**
 * A stored unit of work: its id, the generation it is at and the worker class that runs it.
 */
public class WorkSpecRecord {
    public final String id;
    public final int generation;
    public final String workerClassName;
    /** Run as expedited work. */
    public boolean expedited;
    public work.WorkConstraints constraints = work.WorkConstraints.NONE;

    public String getWorkerName() {
        return workerClassName;
    }

    public WorkSpecRecord(String id, int generation, String workerClassName) {
        this.id = id;
        this.generation = generation;
        this.workerClassName = workerClassName;
    }
}
