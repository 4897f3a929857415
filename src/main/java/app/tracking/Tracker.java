package app.tracking;

/**
 * Supplies the value a tracker reports.
 */
public interface Tracker {
    Object get();
}
