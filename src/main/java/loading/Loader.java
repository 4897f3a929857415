package loading;

/**
 * Loads in the background until stopped; stop(true) also waits for the load to end.
 */
public interface Loader {
    void stop(boolean wait);
}
