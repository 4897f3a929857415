package app.ads.preload;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * One open level of a cascading menu: the menu shown at that level.
 */
public final class MenuInfo {
    public final MenuBuilder menu;

    public MenuInfo(MenuBuilder menu) {
        this.menu = menu;
    }
}
