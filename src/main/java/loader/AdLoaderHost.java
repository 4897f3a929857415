package loader;

/**
 * Owns the loads that report back under a label.
 */
public interface AdLoaderHost {
}
