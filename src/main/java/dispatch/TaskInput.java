package dispatch;

/**
 * The input handed to a TaskSink.
 */
public class TaskInput {
}
