package holders;

/**
 * The two values a holder event is dispatched with.
 */
public class HolderPair {
    public final Object first;
    public final Object second;

    public HolderPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
