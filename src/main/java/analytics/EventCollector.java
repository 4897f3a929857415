package analytics;

/**
 * Collects media load events: the window index, the media period they concern and the event type.
 */
public interface EventCollector {
    void onMediaEvent(int windowIndex, Object mediaPeriodId, int eventType);
}
