package streamevents;

/** An event on a stream session. */
public class StreamEvent {
    public final int type;

    public StreamEvent(int type) {
        this.type = type;
    }
}
