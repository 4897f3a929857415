package app.view;

/**
 * The landing screen as its presenter sees it.
 */
public interface ActivityRef {
}
