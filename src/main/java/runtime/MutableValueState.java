package runtime;

/** A value composed code reads and sets. */
public interface MutableValueState extends ValueState {
    void setValue(Object value);
}
