package callbacks;

/**
 * Marks the object a full-screen ad reports its steps to.
 */
public interface FullscreenCallback {
}
