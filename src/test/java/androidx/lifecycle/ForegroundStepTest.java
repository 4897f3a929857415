/*
 * Runs o0_2 with kind 17 on a fake worker and checks both outcomes. When the worker returns a
 * ForegroundInfo, its notification must end up posted under its id. When it returns null, the run
 * must end in an IllegalStateException naming the worker class. run builds a ForegroundNotifier
 * whose two executors run each task at once on the calling thread, so everything handed to them is
 * done before runBlocking returns.
 */
package androidx.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import androidx.concurrent.futures.ResolvableFuture;
import com.google.common.util.concurrent.ListenableFuture;
import coroutines.CoroutineBuilders;
import foreground.ForegroundNotifier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import work.BackgroundWorker;
import work.ForegroundInfo;
import workimpl.WorkProcessor;
import workspec.WorkSpecRecord;

/** o0_2 kind 17: an expedited worker's foreground info is awaited and its notification put up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ForegroundStepTest {
    /**
     * Only getForegroundInfoAsync carries test data; the info it returns may be null.
     */
    private static final class Worker extends BackgroundWorker {
        final ForegroundInfo info;

        Worker(ForegroundInfo info) {
            this.info = info;
        }

        @Override
        public ListenableFuture<?> startWork() {
            return null;
        }

        @Override
        public ListenableFuture<?> getForegroundInfoAsync() {
            // The future is resolved before it is returned, so whoever awaits it finds it already
            // done.
            ResolvableFuture<Object> future = ResolvableFuture.create();
            future.set(info);
            return future;
        }
    }

    private Object run(ForegroundInfo info) {
        Context context = RuntimeEnvironment.getApplication();
        ForegroundNotifier notifier = new ForegroundNotifier(new WorkProcessor.TaskExecutor(Runnable::run, Runnable::run));
        // The class name in the spec is the one the failure message quotes.
        WorkSpecRecord spec = new WorkSpecRecord("id", 0, "app.SyncWorker");
        return CoroutineBuilders.runBlocking(new o0_2(new Worker(info), spec, notifier, context, null, 17));
    }

    @Test
    public void postsTheWorkersNotification() {
        Context context = RuntimeEnvironment.getApplication();
        // A small icon is set because Android will not post a notification without one.
        Notification notification = new Notification.Builder(context, "work").setSmallIcon(android.R.drawable.ic_dialog_info).build();
        run(new ForegroundInfo(7, notification));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Robolectric's NotificationManager shadow records posts by id, so id 7 from the
        // ForegroundInfo must be there.
        assertNotNull(shadowOf(manager).getNotification(7));
    }

    @Test
    public void workerWithoutForegroundInfoFails() {
        try {
            // A null info must throw; reaching fail() means it did not.
            run(null);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Worker was marked important (app.SyncWorker) but did not provide ForegroundInfo", e.getMessage());
        }
    }
}
