package menu;

/** Told when a menu closes and when a submenu opens. */
public interface MenuCallback {

    void onCloseMenu(AppMenu menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(AppMenu menu);
}
