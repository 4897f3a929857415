package menu;

/** A menu that may be a submenu of another. */
public interface AppMenu extends android.view.Menu {

    /** The top menu of the tree; the menu itself when it has no parent. */
    AppMenu rootMenu();
}
