package runtime;

/** A value read by composed code. */
public interface ValueState {
    Object getValue();
}
