package app.menu;

/**
 * Marks an object that a menu reports to.
 */
public interface MenuCallback {
}
