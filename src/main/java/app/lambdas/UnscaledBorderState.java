package app.lambdas;

/** Holds one value; some callers name it value, others holder. */
public class UnscaledBorderState {
    public final Object value;

    public UnscaledBorderState(Object value) {
        this.value = value;
    }

    public Object getHolder() {
        return value;
    }
}
