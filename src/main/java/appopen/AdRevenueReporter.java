/*
 * Lazily builds one process-wide reporter through double-checked locking on the class object.
 */
package appopen;

import app.core3.AppLogger;

/** Reports ad revenue; one instance per process. */
public final class AdRevenueReporter {
    public static final AppLogger logger = new AppLogger("AdRevenueReporter");
    private static volatile AdRevenueReporter instance;

    public static AdRevenueReporter getInstance() {
        // The outer check skips the lock once the instance exists; the inner check, under the
        // lock, stops two racing threads from both constructing one.
        if (instance == null) {
            synchronized (AdRevenueReporter.class) {
                if (instance == null) {
                    instance = new AdRevenueReporter();
                }
            }
        }
        return instance;
    }
}
