package app.router;

import java.util.HashMap;

/**
 * Process-wide registry of the running TrackedTasks: task id to a weak reference of the task.
 */
public final class CallbackRouter {
    private static final CallbackRouter INSTANCE = new CallbackRouter();

    public final HashMap<String, Object> target = new HashMap<>();

    public static CallbackRouter getInstance() {
        return INSTANCE;
    }
}
