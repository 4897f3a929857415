/*
 * Contract each revenue listener implements: it receives the app context and one revenue record to
 * report.
 */
package ads.revenue;

import android.content.Context;

import ads.model2.AdRevenue;

public interface AdRevenueListener {

  void report(Context context, AdRevenue adRevenue);
}
