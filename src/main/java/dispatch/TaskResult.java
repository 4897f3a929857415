package dispatch;

/**
 * The result handed to a TaskSink.
 */
public class TaskResult {
}
