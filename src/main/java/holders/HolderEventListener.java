package holders;

/**
 * Told of a holder event with the pair's two values and the event's value.
 */
public interface HolderEventListener {
    void dispatch(Object first, Object second, HolderValue value);
}
