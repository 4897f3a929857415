package requests;

/** A request still waiting for its result, with the callback the result goes to. */
public class PendingRequest {
    public final Object callback;

    public PendingRequest(Object callback) {
        this.callback = callback;
    }
}
