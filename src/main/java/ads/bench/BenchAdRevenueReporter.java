/*
 * Holds a shared volatile singleton slot and a logger for ad revenue reporting.
 */
package ads.bench;

import app.core3.AppLogger;

public final class BenchAdRevenueReporter {
    public static volatile BenchAdRevenueReporter instance;
    public static final AppLogger logger = new AppLogger("MaxBenchAdRevenueReporter");
}
