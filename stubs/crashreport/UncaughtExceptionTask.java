// Stand-in for Firebase Crashlytics' core internals (Crashlytics is not served here): records an uncaught exception as a fatal event of the open session.
package crashreport;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.concurrent.Callable;

import crash.CrashController;
import crashmeta.EventMeta;

public final class UncaughtExceptionTask implements Callable<Task<Object>> {
    private final CrashController controller;
    private final long timestampMillis;
    private final Throwable throwable;
    private final Thread thread;
    private final Object settings;

    public UncaughtExceptionTask(CrashController controller, long timestampMillis, Throwable throwable, Thread thread, Object settings) {
        this.controller = controller;
        this.timestampMillis = timestampMillis;
        this.throwable = throwable;
        this.thread = thread;
        this.settings = settings;
    }

    @Override
    public Task<Object> call() {
        String sessionId = controller.getCurrentSessionId();
        if (sessionId == null) {
            Log.e("FirebaseCrashlytics", "Tried to write a fatal exception while no session was open.", null);
            return Tasks.forResult(null);
        }
        // This stub only persists the fatal event and never reads settings; Crashlytics' own task
        // also closes the session and sends reports according to its settings.
        controller.reportCoordinator.persistEvent(throwable, thread, "crash",
                new EventMeta(sessionId, Collections.EMPTY_MAP, timestampMillis / 1000L), true);
        return Tasks.forResult(null);
    }
}
