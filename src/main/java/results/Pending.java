package results;

/**
 * The two values a pending request carries to its result handler.
 */
public class Pending {
    public final Object first;
    public final Object second;

    public Pending(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
