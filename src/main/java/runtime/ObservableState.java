package runtime;

/** A value whose reads are observed, so readers run again when it changes. */
public interface ObservableState extends ValueState {
}
