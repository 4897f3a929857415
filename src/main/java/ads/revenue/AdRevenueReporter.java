/*
 * Builds the fixed, ordered list of revenue listeners that AdEventTracker.onRevenuePaid calls for
 * each record, and holds the logger that call uses.
 */
package ads.revenue;

import app.core3.AppLogger;

import java.util.ArrayList;

public final class AdRevenueReporter {
  public static final AppLogger logger = new AppLogger("AdRevenueReporter");
  public final ArrayList reporters;

  public AdRevenueReporter() {
    ArrayList arrayList = new ArrayList();
    this.reporters = arrayList;
    // Order is kept: impression event first, then the summing reporters; type 4 takes the default
    // handler-forwarding branch.
    arrayList.add(new AdRevenueEventReporter(0));
    arrayList.add(new AdRevenueEventReporter(3));
    arrayList.add(new AdRevenueThresholdReporter());
    arrayList.add(new AdRevenueEventReporter(1));
    arrayList.add(new AdRevenueEventReporter(2));
    arrayList.add(new AdRevenueEventReporter(4));
  }
}
