package events;

/**
 * Counters sent with an ads event; kind 3 is the deferred-event set.
 */
public class AppStats {
    public final int kind;

    public AppStats(int kind) {
        this.kind = kind;
    }
}
