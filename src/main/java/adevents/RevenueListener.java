package adevents;

import adtype.AdType;
import revenue.ImpressionData;

/** Told of each ad impression that earns revenue. */
public interface RevenueListener {
    void onRevenue(AdType adType, ImpressionData data);
}
