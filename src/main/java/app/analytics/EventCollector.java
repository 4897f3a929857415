package app.analytics;

/**
 * Collects playback analytics events and hands each to its listeners with the time it happened.
 */
public interface EventCollector {
    EventTime currentEventTime();

    void sendEvent(EventTime eventTime, int eventType, Object event);
}
