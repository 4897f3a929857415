package callbacks;

/**
 * Told an index, such as the page or item that was picked.
 */
public interface IndexCallback {
    void onIndex(int index);
}
