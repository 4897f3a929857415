package app.personalization;

/**
 * The personalization screen as its presenter sees it.
 */
public interface PersonalizationView {
}
