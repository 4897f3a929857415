// Stands in for HyBid's reporting controller (SDK not served): keeps the reported events and trackers.
package net.pubnative.lite.sdk.analytics;

import java.util.ArrayList;
import java.util.List;

import net.pubnative.lite.sdk.analytics.tracker.ReportingTracker;

public class ReportingController {
    public final List<ReportingEvent> events = new ArrayList<>();
    public final List<ReportingTracker> trackers = new ArrayList<>();

    /** Records a tracker. */
    public static void a(ReportingController controller, ReportingTracker tracker) {
        controller.trackers.add(tracker);
    }

    /** Records an event. */
    public static void b(ReportingController controller, ReportingEvent event) {
        controller.events.add(event);
    }
}
