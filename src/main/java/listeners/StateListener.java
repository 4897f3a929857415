package listeners;

/** Told of a new state. */
public interface StateListener {
    void onStateChanged(Object state);
}
