// Stands in for a media player's decoder-counters analytics event (player internals, not served).
package player;

public class StatsEvent {
    public final Object eventTime;
    public final DecoderStats stats;
    public final int kind;

    public StatsEvent(Object eventTime, DecoderStats stats, int kind) {
        this.eventTime = eventTime;
        this.stats = stats;
        this.kind = kind;
    }
}
