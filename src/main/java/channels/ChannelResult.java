package channels;

/** The outcome of a channel send: Unit when it went through, a ClosedResult when it did not. */
public final class ChannelResult {
    public final Object holder;

    public ChannelResult(Object holder) {
        this.holder = holder;
    }
}
