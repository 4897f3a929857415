package tracking;

/**
 * Knows whether its lifecycle owner is between ON_START and ON_STOP; StateChangeObserver (kinds
 * above 2) sets {@link #started}.
 */
public class StartStopTracker<K, V> {
    public volatile boolean started;
}
