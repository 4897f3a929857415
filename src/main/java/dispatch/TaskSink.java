package dispatch;

/**
 * Receives a task's input and its result.
 */
public interface TaskSink {
    void onInput(Object input);

    void onResult(TaskResult result);
}
