package tasks;

import ads6.TaskExecutor;

public abstract class TaskUtils {

    /** Runs the task with the object on the main thread. */
    public static void post(Object obj, TaskExecutor task) {
        MainDispatcher.post(() -> task.execute(obj));
    }
}
