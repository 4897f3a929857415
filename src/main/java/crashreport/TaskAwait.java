package crashreport;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.TimeUnit;

/** Waits for a task on a background thread, at most four seconds. */
public final class TaskAwait {
    private TaskAwait() {
    }

    public static <T> T await(Task<T> task) throws Exception {
        return Tasks.await(task, 4, TimeUnit.SECONDS);
    }
}
