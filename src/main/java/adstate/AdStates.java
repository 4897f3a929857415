package adstate;

/**
 * Ad states are kept as ints (1 created, 3 loaded, 5 shown, 6 expired);
 * 0 stands for no state.
 */
public abstract class AdStates {

    /** The ordinal of a state (its number less one); there is none for 0. */
    public static int ordinal(int state) {
        if (state == 0) {
            throw new NullPointerException("no ad state");
        }
        return state - 1;
    }
}
