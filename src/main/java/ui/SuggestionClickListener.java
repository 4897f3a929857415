package ui;

import com.telterel.activities.DRSearchActivity;

import model.DramaItem;

/**
 * A tap on a popular drama searches for its name.
 */
public final class SuggestionClickListener {
    public final DRSearchActivity activity;

    public SuggestionClickListener(DRSearchActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(DramaItem item) {
        activity.searchInput.setText(item.name);
        activity.performSearch();
    }
}
