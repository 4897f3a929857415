package menu;

/** Told when a menu closes and when a submenu opens. */
public interface MenuCallback {

    default void onCloseMenu(AppMenu menu, boolean allMenusAreClosing) {
    }

    default boolean onOpenSubMenu(AppMenu menu) {
        return false;
    }

    /** The same two events for the SDK's menu type. */
    default boolean onOpen(Menu menu) {
        return false;
    }

    default void onClose(Menu menu, boolean allMenusAreClosing) {
    }
}
