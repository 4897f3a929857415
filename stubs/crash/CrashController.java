// Stand-in for Firebase Crashlytics' core internals (Crashlytics is not served here): called members only.
package crash;

import crashreports.ReportCoordinator;

/** Holds the open session, the uncaught-exception handler and the event store. */
public final class CrashController {
    public UncaughtHandler uncaughtHandler;
    public final ReportCoordinator reportCoordinator = new ReportCoordinator();
    public String currentSessionId;
    /** The worker crash reports are queued on. */
    public final CrashWorkers workers = new CrashWorkers();

    public final String getCurrentSessionId() {
        return currentSessionId;
    }
}
