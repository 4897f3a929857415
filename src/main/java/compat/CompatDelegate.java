package compat;

import android.view.Window;

import menu.AppMenu;

/** The window side of an activity's menus: its panels and how they close. */
public abstract class CompatDelegate {

    public PanelState[] panels;
    public boolean hasActionBar;
    public boolean isDestroyed;
    public Window window;

    public abstract void callOnPanelClosed(int featureId, PanelState panel, AppMenu menu);

    public abstract void closePanel(PanelState panel, boolean closingAll);
}
