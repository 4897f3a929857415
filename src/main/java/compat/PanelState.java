package compat;

import menu.AppMenu;

/** One panel of a window: its feature id and the menu it shows. */
public class PanelState {

    public final int featureId;
    public AppMenu menu;

    public PanelState(int featureId) {
        this.featureId = featureId;
    }
}
