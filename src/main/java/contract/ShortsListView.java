/*
 * Callbacks through which the shelves presenter reports a finished refresh, a failed request, one
 * block's dramas with its slides, and the category labels.
 */
package contract;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.content.model.BlockLabel;
import app.content.model.ContentItem;

/**
 * The shelves list (TelteRelListFragment) as its presenter sees it.
 */
public interface ShortsListView extends ShortsView {
    Context getContext();

    void onRefreshFinished();

    void onRequestFailed();

    void onDramasLoaded(String blockId, List<ContentItem> items, List<ContentItem> slides);

    void onCategoriesLoaded(ArrayList<BlockLabel> infoList);
}
