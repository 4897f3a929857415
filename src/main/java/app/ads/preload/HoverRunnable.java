package app.ads.preload;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Delayed step of hovering a menu item (kind 0): the level after the hovered one closes, and an
 * enabled item with a submenu opens it.
 */
public final class HoverRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final MenuInfo next;
    public final MenuItem item;
    public final MenuBuilder menu;

    public HoverRunnable(int kind, Object owner, MenuInfo next, MenuItem item, MenuBuilder menu) {
        this.kind = kind;
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public final void run() {
        if (next != null) next.menu.close(false);
        // 4 is FLAG_PERFORM_NO_CLOSE: opening the submenu keeps this level open
        if (item.isEnabled() && item.hasSubMenu()) menu.performItemAction(item, 4);
    }
}
