package app.vast;

/**
 * Marks an object that a VAST request reports to.
 */
public interface VastListener {
}
