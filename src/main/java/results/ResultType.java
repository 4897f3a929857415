package results;

/** What kind of result is delivered. */
public enum ResultType {
    callback
}
