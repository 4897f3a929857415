package app.debug;

/**
 * Holds the current state of a player or playlist source.
 */
public class StateHolder {
    private Object state;

    public Object getState() {
        return state;
    }

    public void setState(Object state) {
        this.state = state;
    }
}
