package app.drama.widget;

/**
 * Marks a holder that hands on the list adapter its page works through (PresenterHolder).
 */
public interface PresenterProvider {
}
