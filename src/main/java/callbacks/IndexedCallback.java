package callbacks;

/**
 * A player analytics event handed to the listeners: its kind (6: video decoder enabled) with the
 * event time it was stamped with and the value it carries (the decoder counters).
 */
public class IndexedCallback {
    public final int kind;
    public final Object eventTime;
    public final Object value;

    public IndexedCallback(int kind, Object eventTime, Object value) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.value = value;
    }
}
