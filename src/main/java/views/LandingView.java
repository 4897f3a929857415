package views;

/**
 * The landing screen as its presenter sees it.
 */
public interface LandingView {
}
