package app.core4;

/**
 * The components depend on each other in a cycle.
 */
public class DependencyCycleException extends RuntimeException {
    public DependencyCycleException(String message) {
        super(message);
    }
}
