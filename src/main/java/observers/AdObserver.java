package observers;

/**
 * Marks an object that watches an ad while it loads and shows.
 */
public interface AdObserver {
}
