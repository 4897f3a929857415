// Stands in for appcompat's internal menu model (MenuBuilder, not public in the served appcompat): closes with its root.
package menu;

public class MenuModel {
    public boolean closed;

    public MenuModel getRootMenu() {
        return this;
    }

    public void close(boolean allMenus) {
        closed = true;
    }
}
