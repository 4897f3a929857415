// Stand-in for Firebase Crashlytics' core internals (Crashlytics is not served here): called members only.
package crash;

import android.util.Log;

import java.util.Collections;

import app.core3.ThreadPools;
import crashmeta.EventMeta;

/** Records non-fatal throwables in the background. No session is opened here, so each is dropped with a warning. */
public final class CrashReporter {
    private static volatile CrashReporter instance;
    public final CrashController controller;

    public CrashReporter(CrashController controller) {
        this.controller = controller;
    }

    public static CrashReporter getInstance() {
        if (instance == null) {
            synchronized (CrashReporter.class) {
                if (instance == null) instance = new CrashReporter(new CrashController());
            }
        }
        return instance;
    }

    public static void report(Throwable throwable) {
        if (throwable == null) return;
        CrashController controller = getInstance().controller;
        ThreadPools.lowExecutor.execute(() -> {
            String sessionId = controller.getCurrentSessionId();
            if (sessionId == null) {
                Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null);
                return;
            }
            controller.reportCoordinator.persistEvent(throwable, Thread.currentThread(), "error",
                    new EventMeta(sessionId, Collections.EMPTY_MAP, System.currentTimeMillis() / 1000L), false);
        });
    }
}
