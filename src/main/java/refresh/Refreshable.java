package refresh;

/**
 * Refreshes itself when asked.
 */
public interface Refreshable {
    void refresh();
}
