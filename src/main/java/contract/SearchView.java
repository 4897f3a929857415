/*
 * Callbacks through which the search presenter hands the screen its popular dramas, search results
 * and failures, plus the Context it needs.
 */
package contract;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.base.mvp.DetailsViewContract;

/**
 * The search screen as its presenter sees it.
 */
public interface SearchView extends DetailsViewContract {
    void onSearchResults(String query, List list, boolean isTyping);

    void onPopularDramasFailed(String message);

    void onSearchFailed(boolean fallback);

    void onPopularDramasLoaded(ArrayList items);

    Context getContext();
}
