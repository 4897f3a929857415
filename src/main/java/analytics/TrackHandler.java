package analytics;

import ads.model2.AdRevenue;

import java.util.List;

/**
 * The common operations each analytics backend implements. A backend may leave some empty.
 */
public interface TrackHandler {
    
    void trackAdRevenue(AdRevenue adRevenue);

    void trackPurchase(IapRevenueData data);

    @SuppressWarnings("rawtypes")
	void setUserProperties(List l);

    void setUserId(String id);
}
