package client.errors;

/** A request was made on a client that is already closed. */
public class ClientClosedException extends IllegalStateException {
    public final int kind;

    public ClientClosedException(String message, int kind) {
        super(message);
        this.kind = kind;
    }
}
