package compat;

import android.view.Window;
import androidx.appcompat.view.menu.MenuBuilder;

/**
 * The window of a compat activity, and closing its action menu.
 */
public class WindowDelegate {
    public final Window window;

    public WindowDelegate(Window window) {
        this.window = window;
    }

    public void closeActionMenu(MenuBuilder menu) {
        menu.close();
    }
}
