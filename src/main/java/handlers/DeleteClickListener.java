/*
 * On a click with kind 5, gathers the favourites adapter's selected dramas in list order and
 * passes them to the presenter's saveFavorites; any other kind leaves the click without effect.
 */
package handlers;

import android.view.View;

import com.telterel.activities.DRFavoritesActivity;

import java.util.ArrayList;

import contract.FavoritesPresenter;
import model.DramaItem;

/**
 * The favourites delete button; kind 5 removes the selected dramas from the favourites.
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final DRFavoritesActivity activity;
    public final int kind;

    public DeleteClickListener(DRFavoritesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // A wrong kind, or an adapter whose item list is still null, ends the click before
        // anything is read.
        if (kind != 5 || activity.favoritesAdapter.items == null) {
            return;
        }
        ArrayList<DramaItem> selected = new ArrayList<>();
        for (DramaItem item : activity.favoritesAdapter.items) {
            if (item.selected) {
                selected.add(item);
            }
        }
        // With nothing selected the presenter is never called, so saveFavorites only ever gets a
        // non-empty list.
        if (!selected.isEmpty()) {
            ((FavoritesPresenter) activity.presenter.getPresenter()).saveFavorites(selected);
        }
    }
}
