package ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.telterel.activities.DRFavoritesActivity;

/**
 * The favourites grid: drama cells take one column, the footer the whole row.
 */
public final class SpanSizeListener extends GridLayoutManager.SpanSizeLookup {
    public final DRFavoritesActivity activity;

    public SpanSizeListener(DRFavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return activity.favoritesAdapter.getItemViewType(position) == adapters.FavoritesAdapter.TYPE_FOOTER ? activity.spanCount : 1;
    }
}
