package states;

/**
 * The load states of an internal ad: 1 created, 2 loading, 3 loaded, 4 showing, 5 shown,
 * 6 expired, 7 destroyed. A state value is its ordinal plus one, so 0 is no state.
 */
public final class AdStates {
    private AdStates() {
    }

    public static int ordinal(int state) {
        if (state == 0) {
            throw new IllegalArgumentException("No ad state");
        }
        return state - 1;
    }
}
