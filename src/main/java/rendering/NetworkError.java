package rendering;

/** A failed network request: its code and message. */
public class NetworkError {

    public final int code;
    public final String message;

    public NetworkError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
