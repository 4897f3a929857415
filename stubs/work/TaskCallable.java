// Stand-in for an SDK-internal task-returning callable (renamed; not served in this form).
package work;

/** Starts some work and gives back the Task that finishes with it. */
public interface TaskCallable {
    Object call() throws Exception;
}
