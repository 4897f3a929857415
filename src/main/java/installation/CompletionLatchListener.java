package installation;

import app.remoteconfig.ActivateTask;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

/** Ends a remote config fetch: reports the result to the manager, then releases the waiting latch. */
public final class CompletionLatchListener implements OnCompleteListener {
    public final CountDownLatch latch;

    public CompletionLatchListener(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void onComplete(Task task) {
        new ActivateTask(task, 0).run();
        latch.countDown();
    }
}
