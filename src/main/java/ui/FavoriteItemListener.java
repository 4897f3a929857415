package ui;

import android.view.View;

import com.telterel.activities.DRFavoritesActivity;

import model.DramaItem;
import player.DramaPlayLauncher;

/**
 * Taps on favourites cells: a tap opens the drama; a long press starts edit mode with that drama selected; in edit mode a
 * tap selects or unselects.
 */
public final class FavoriteItemListener {
    public final DRFavoritesActivity activity;

    public FavoriteItemListener(DRFavoritesActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(DramaItem item) {
        if (activity.favoritesAdapter.editMode) {
            item.selected = !item.selected;
            activity.favoritesAdapter.notifyDataSetChanged();
        } else {
            DramaPlayLauncher.openDrama(activity, item, "favorite");
        }
    }

    public boolean onItemLongClick(DramaItem item) {
        if (activity.favoritesAdapter.editMode) {
            return false;
        }
        activity.editMode = true;
        activity.favoritesAdapter.editMode = true;
        activity.backButton.setVisibility(View.VISIBLE);
        activity.deleteButton.setVisibility(View.VISIBLE);
        activity.searchButton.setVisibility(View.GONE);
        activity.editButton.setVisibility(View.VISIBLE);
        item.selected = true;
        activity.favoritesAdapter.notifyDataSetChanged();
        return true;
    }
}
