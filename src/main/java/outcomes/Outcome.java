package outcomes;

/** The end of an operation: a value or a failure. */
public interface Outcome {
}
