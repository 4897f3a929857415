package results;

/**
 * The result a finished task hands to its ResultHandler.
 */
public class TaskResult {
}
