// Stands in for appcompat's internal menu presenter callback (MenuPresenter.Callback).
package menu;

public interface PresenterCallback {
    boolean delegateCheck(MenuModel menu);

    void onPlayerState(MenuModel menu, boolean allMenusAreClosing);
}
