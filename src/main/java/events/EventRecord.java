package events;

/** A recorded event ordered by the time it happened. */
public class EventRecord {
    public final long time;

    public EventRecord(long time) {
        this.time = time;
    }
}
