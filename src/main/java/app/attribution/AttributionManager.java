/*
 * Keeps one attribution manager in a volatile static field, with a shared logger and a
 * single-thread executor, so submitted work runs one task at a time.
 */
package app.attribution;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core3.AppLogger;

/** The one attribution manager: its own single-thread executor and logger. */
public class AttributionManager {
    public static volatile AttributionManager instance;
    public static final AppLogger logger = new AppLogger("AttributionManager");

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Logs e under the message "Failed to " plus action; for example, action "start" gives "Failed
     * to start".
     */
    public static void logError(String action, Exception e) {
        logger.error("Failed to " + action, e);
    }
}
