// Stands in for appcompat's internal menu presenter (BaseMenuPresenter): its menu and callback.
package menuview;

import menu.MenuModel;
import menu.PresenterCallback;

public class MenuPresenter {
    public MenuModel menu;
    public PresenterCallback callback;
}
