package composition;

/** A piece of state a composed screen reads and sets. */
public class StateHolder {
    public Object value;

    public StateHolder(Object value) {
        this.value = value;
    }
}
