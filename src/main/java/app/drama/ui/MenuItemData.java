/*
 * Immutable pairing of a b_2 icon value with the View.OnClickListener to run when that item is
 * tapped.
 */
package app.drama.ui;

import android.view.View;

public final class MenuItemData {
    public final androidx.media3.exoplayer.trackselection.b_2 icon;
    public final View.OnClickListener listener;

    public MenuItemData(androidx.media3.exoplayer.trackselection.b_2 icon, View.OnClickListener listener) {
        this.icon = icon;
        this.listener = listener;
    }
}
