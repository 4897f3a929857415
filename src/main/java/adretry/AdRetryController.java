package adretry;

import app.core3.AppLogger;

/**
 * Schedules the retries of failed ad loads; its log records each retry.
 */
public final class AdRetryController {
    public static final AppLogger log = new AppLogger("AdRetryController");

}
