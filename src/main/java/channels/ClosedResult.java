package channels;

/** A send that failed because the channel closed, with the cause if there was one. */
public final class ClosedResult {
    public final Throwable cause;

    public ClosedResult(Throwable cause) {
        this.cause = cause;
    }
}
