// Stand-in for OkHttp's task runner queues (the HTTP/2 engine is not rebuilt): a named task runs on the queue's executor, or at once without one.
package concurrency;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

public final class TaskQueues {
    private TaskQueues() {
    }

    public static void execute(Object queue, String name, Function0<?> task) {
        if (queue instanceof Executor) {
            ((Executor) queue).execute(task::invoke);
        } else {
            task.invoke();
        }
    }
}
