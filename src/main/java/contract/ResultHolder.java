package contract;

/**
 * A result value handed on to the code waiting for it.
 */
public class ResultHolder {
    public final Object value;

    public ResultHolder(Object value) {
        this.value = value;
    }
}
