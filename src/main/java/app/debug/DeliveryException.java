package app.debug;

/** A message could not be delivered to its target. */
public class DeliveryException extends Exception {
    public DeliveryException(String message, Throwable cause) {
        super(message, cause);
    }
}
