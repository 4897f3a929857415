package tracking;

import revenue.AdRevenueEvent;

/** Gets every paid impression. */
public interface AdRevenueListener {
    void onAdRevenue(AdRevenueEvent event);
}
