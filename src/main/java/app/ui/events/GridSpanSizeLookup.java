/*
 * Decides how many grid columns each RecyclerView position takes, for one of two screens chosen by
 * kind: 0 reads the favorites adapter, and any other value reads the search suggestion adapter.
 * Full-width rows return spanCount so they sit alone on a row, and ordinary items take one cell.
 */
package app.ui.events;

import androidx.recyclerview.widget.GridLayoutManager;

import app.drama.adapter.SearchSuggestionAdapter;
import com.telterel.activities.DRFavoritesActivity;
import com.telterel.core.ui.activity.DramaSearchActivity;
import com.welvelix.common.ui.activity.ThemedBaseActivity;

public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final int kind;

    public final ThemedBaseActivity activity;

    /**
     * GridLayoutManager throws if a span size exceeds its own span count, so this value must not
     * be larger than the one given to the layout manager.
     */
    public final int spanCount;

    public GridSpanSizeLookup(ThemedBaseActivity themedBaseActivity, int spanCount, int kind) {
        this.kind = kind;
        this.activity = themedBaseActivity;
        this.spanCount = spanCount;
    }

    @Override
    public final int getSpanSize(int i) {
        switch (this.kind) {
            case 0:
                DRFavoritesActivity dramaFavoritesActivity = (DRFavoritesActivity) this.activity;
                // With spanCount 3, a header or footer position returns 3 and any other position
                // returns 1.
                return !dramaFavoritesActivity.favoritesAdapter.isHeader(i) && !dramaFavoritesActivity.favoritesAdapter.isFooter(i) ? 1 : this.spanCount;
            default:
                DramaSearchActivity dramaSearchActivity = (DramaSearchActivity) this.activity;
                SearchSuggestionAdapter suggestionAdapter = dramaSearchActivity.suggestionAdapter;
                if (suggestionAdapter.hasRecentSearches) {
                    // With recent searches shown, position 1 spans the full width too.
                    if (!suggestionAdapter.isSectionHeader(i)) {
                        if (i != 1) {
                            return 1;
                        }
                    }
                    return this.spanCount;
                } else if (suggestionAdapter.isSectionHeader(i)) {
                    return this.spanCount;
                } else {
                    return 1;
                }
        }
    }
}
