package parsing;

/**
 * A parsed response handed back to the requester.
 */
public class Payload {
    public final Object value;

    public Payload(Object value) {
        this.value = value;
    }
}
