package messages;

/** Builds a log message only when it is logged. */
public interface MessageSupplier {
    Object get();
}
