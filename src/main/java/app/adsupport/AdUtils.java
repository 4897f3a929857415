package app.adsupport;

import java.util.concurrent.Executor;

/** Small helpers for the ad controller: running a task in its scope and cleaning tracking URLs. */
public final class AdUtils {
    private AdUtils() {
    }

    /** Runs the task on the executor that serves as the controller's scope. */
    public static void launch(Executor scope, Runnable task) {
        scope.execute(task);
    }

    /** Trims the URL and gives null for a missing or blank one. */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        return trimmed.isEmpty() ? null : trimmed;
    }
}
