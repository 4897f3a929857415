package app.input;

/**
 * What the user gave in answer to a request for input.
 */
public final class InputResult {
    public final Object value;

    public InputResult(Object value) {
        this.value = value;
    }
}
