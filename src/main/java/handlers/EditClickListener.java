/*
 * On a click with kind 3, flips the selection of every drama in the favourites adapter as one
 * block and redraws the list.
 */
package handlers;

import android.view.View;

import com.telterel.activities.DRFavoritesActivity;

import model.DramaItem;

/**
 * The favourites edit button; kind 3 selects every drama, or none once all are.
 */
public final class EditClickListener implements View.OnClickListener {
    public final DRFavoritesActivity activity;
    public final int kind;

    public EditClickListener(DRFavoritesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind != 3 || activity.favoritesAdapter.items == null) {
            return;
        }
        // all starts true, and one unselected item turns it false; e.g. two of three selected
        // gives false, so all three become selected, while three of three gives true and clears
        // them.
        boolean all = true;
        for (DramaItem item : activity.favoritesAdapter.items) {
            all &= item.selected;
        }
        for (DramaItem item : activity.favoritesAdapter.items) {
            item.selected = !all;
        }
        // The whole list is redrawn because every item's flag may have changed; an empty list
        // still gets this call.
        activity.favoritesAdapter.notifyDataSetChanged();
    }
}
