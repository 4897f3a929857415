package bridge;

/** Forwards listener calls to its delegate. */
public class ListenerAdapter {
    public final Object delegate;

    public ListenerAdapter(Object delegate) {
        this.delegate = delegate;
    }
}
