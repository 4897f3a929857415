package playerevents;

import analytics.AnalyticsDispatcher;

/** The analytics dispatcher of a PlayerSession. */
public class EventDispatcher extends AnalyticsDispatcher {
}
