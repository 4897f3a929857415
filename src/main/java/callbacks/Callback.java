package callbacks;

/**
 * Marks an object that SDK callbacks of several kinds are delivered to.
 */
public interface Callback {
}
