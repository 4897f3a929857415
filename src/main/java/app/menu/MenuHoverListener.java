package app.menu;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Told when the pointer leaves or enters a menu item.
 */
public interface MenuHoverListener {
    void removeCallbacks(MenuBuilder menu, MenuItem item);

    void postNext(MenuBuilder menu, MenuItem item);
}
