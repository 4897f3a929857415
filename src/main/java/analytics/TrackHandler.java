/*
 * Contract each tracker implements for ad revenue, purchases, user properties as string pairs, and
 * the user id.
 */
package analytics;

import ads.model2.AdRevenue;

import android.util.Pair;

import java.util.List;

public interface TrackHandler {
    
    void trackAdRevenue(AdRevenue adRevenue);

    void trackPurchase(IapRevenueData data);

	void setUserProperties(List<Pair<String, String>> l);

    void setUserId(String id);
}
