package clicks;

import com.telterel.activities.DRSearchActivity;

import model.DramaItem;

/**
 * Taps on a brief search result, told apart by kind; kind 8 runs the full search for that drama.
 */
public final class ResultClickListener {
    public final DRSearchActivity activity;
    public final int kind;

    public ResultClickListener(DRSearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public void onItemClick(DramaItem item) {
        if (kind == 8) {
            activity.searchInput.setText(item.name);
            activity.performSearch();
        }
    }
}
