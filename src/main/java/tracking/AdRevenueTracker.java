package tracking;

import java.util.ArrayList;

/** The revenue listeners, called in the order they were added. */
public final class AdRevenueTracker {
    public static final AdRevenueTracker instance = new AdRevenueTracker();

    public final ArrayList<AdRevenueListener> listeners = new ArrayList<>();
}
