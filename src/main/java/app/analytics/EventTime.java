package app.analytics;

/**
 * When a playback event happened: the elapsed real time and the playback position then.
 */
public class EventTime {
    public final long realtimeMs;
    public final long positionMs;

    public EventTime(long realtimeMs, long positionMs) {
        this.realtimeMs = realtimeMs;
        this.positionMs = positionMs;
    }
}
