package serialization;

/** A payload that could not be decoded, with the reason. */
public class DecodingException extends RuntimeException {
    public final String reason;

    public DecodingException(String reason) {
        super(reason);
        this.reason = reason;
    }
}
