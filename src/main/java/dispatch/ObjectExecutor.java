package dispatch;

/**
 * Runs one task object handed to it (TaskRunner opcode 21 calls it and drops anything it throws).
 */
public interface ObjectExecutor {
    void execute(Object task);
}
