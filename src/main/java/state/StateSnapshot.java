package state;

/** A state at one moment. */
public class StateSnapshot {
    public final Object state;

    public StateSnapshot(Object state) {
        this.state = state;
    }
}
