// Stands in for appcompat's internal sub-menu model (SubMenuBuilder): its item and the menu it opens from.
package menu;

public class SubMenuModel extends MenuModel {
    public final MenuModel parentMenu;
    public final Object item;

    public SubMenuModel(MenuModel parentMenu, Object item) {
        this.parentMenu = parentMenu;
        this.item = item;
    }

    @Override
    public MenuModel getRootMenu() {
        return parentMenu.getRootMenu();
    }
}
