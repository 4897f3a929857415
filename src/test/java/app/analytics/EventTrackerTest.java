/*
 * Checks the path an event takes from EventTracker to a handler. Events are dropped while no
 * application is set, and dropped when their name is on the blacklist. Other events are queued
 * until the handler starts; the queue is then flushed in order, ahead of events sent later.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ads.model2.AdRevenue;
import analytics.BaseTrackHandler;
import analytics.IapRevenueData;
import analytics.PendingEventsFlusher;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventTrackerTest {
    static final class RecordingHandler extends BaseTrackHandler {
        final List<String> sent = new ArrayList<>();
        /**
         * Flushes at once when initialized, so starting the handler sends everything queued so
         * far.
         */
        @Override public void initialize(PendingEventsFlusher flusher) { flusher.run(); }
        @Override public void sendEvent(String eventName, HashMap parameters) { sent.add(eventName); }
        @Override public void trackAdRevenue(AdRevenue adRevenue) { }
        @Override public void trackPurchase(IapRevenueData data) { }
        @Override public void setUserProperties(List l) { }
        @Override public void setUserId(String id) { }
    }

    @Test
    public void eventsWaitForTheHandlerToStartAndBlacklistedOnesAreDropped() {
        EventTracker tracker = new EventTracker();
        RecordingHandler handler = new RecordingHandler();
        tracker.eventTrackers.add(handler);
        // No application is set yet, so this event is not queued.
        tracker.trackEvent("dropped_without_application", null);
        tracker.application = RuntimeEnvironment.getApplication();
        tracker.eventBlacklist = new HashSet<>(Collections.singleton("blocked"));
        tracker.trackEvent("queued", null);
        tracker.trackEvent("blocked", null);
        // Nothing reaches the handler before it is initialized.
        assertEquals(Collections.emptyList(), handler.sent);
        // The handler is started by hand; its flusher sends the queued event.
        handler.initialize(new PendingEventsFlusher(handler, 1));
        tracker.trackEvent("direct", null);
        // The queued event arrives first, then direct goes straight through; the two dropped
        // events never arrive.
        assertEquals(List.of("queued", "direct"), handler.sent);
    }
}
