package timeline;

/** A timeline item ordered by its timestamp. */
public class TimedItem {
    public final long timestamp;

    public TimedItem(long timestamp) {
        this.timestamp = timestamp;
    }
}
