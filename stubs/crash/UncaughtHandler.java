// Stand-in for Firebase Crashlytics' core internals (Crashlytics is not served here): called members only.
package crash;

import java.util.concurrent.atomic.AtomicBoolean;

/** Set while an uncaught exception is being handled. */
public final class UncaughtHandler {
    public final AtomicBoolean handlingException = new AtomicBoolean(false);
}
