/*
 * Handles taps on search history entries in one of two modes, chosen at construction. Mode 0
 * deletes the query from the history string kept in the "drama_shorts_config" preferences under
 * "search_str_concat", where entries are joined by "|||", then refreshes the suggestion list. Any
 * other mode puts the query into the search box and, when the activity holds a non-empty query,
 * records it and hides the keyboard. Both modes do nothing when the adapter has no presenter.
 */
package app.drama.adapter;

import android.content.SharedPreferences;
import android.view.View;

import app.ads.util.TaggedWrapper;
import app.core3.AppLogger;
import com.telterel.core.ui.activity.DramaSearchActivity;

public final class SearchHistoryClickListener implements View.OnClickListener {
    public final int mode;
    public final SearchSuggestionAdapter adapter;
    public final String query;

    public SearchHistoryClickListener(SearchSuggestionAdapter adapter, String query, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.query = query;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                TaggedWrapper ref = this.adapter.presenter;
                if (ref != null) {
                    DramaSearchActivity activity = (DramaSearchActivity) ref.value;
                    AppLogger logger = DramaSearchActivity.logger;

                    // Remove the query from the stored search history

                    logger.debug("deleting search history...");
                    SharedPreferences prefs = activity.getSharedPreferences("drama_shorts_config", 0);
                    // A missing preferences file or a missing key is treated as an empty history.
                    String history = prefs == null ? null : prefs.getString("search_str_concat", null);
                    if (history == null) {
                        history = "";
                    }
                    int question = query.length();
                    // Equal length means the history is either exactly this one entry or a
                    // different single string. The padded removal below cannot handle the first
                    // case, because removing the only entry leaves "|||" and substring(3, 0)
                    // throws.
                    if (history.length() == question) {
                        if (!history.isEmpty() && history.equals(query)) {
                            prefs = activity.getSharedPreferences("drama_shorts_config", 0);
                            SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
                            if (editor != null) {
                                editor.putString("search_str_concat", "");
                                editor.apply();
                            }
                        } else {
                            // A different entry of equal length is left as it is, and nothing is
                            // written.
                            logger.debug("wrong string to delete, return");
                        }
                    } else {
                        String newHistory;
                        // Removes the whole matching entry together with one separator beside it.
                        // For example, "a|||b|||c" without "b" becomes "a|||c", and without
                        // "c" becomes "a|||b".
                        String padded = "|||".concat(history).concat("|||");
                        String target = "|||".concat(query).concat("|||");
                        // Only the first occurrence is removed; when none is found, the unchanged
                        // history is written back.
                        int at = padded.indexOf(target);
                        if (at != -1) {
                            // The last three characters of the target are kept, so one separator
                            // stays between the neighbouring entries.
                            String joined = padded.substring(0, at).concat(padded.substring(at + target.length() - 3));
                            newHistory = joined.substring(3, joined.length() - 3);
                        } else {
                            newHistory = history;
                        }
                        prefs = activity.getSharedPreferences("drama_shorts_config", 0);
                        SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
                        if (editor != null) {
                            editor.putString("search_str_concat", newHistory);
                            editor.apply();
                        }
                    }

                    // Refresh the history row, or reset the list when the history is now empty

                    SearchSuggestionAdapter adapter = activity.suggestionAdapter;
                    prefs = activity.getSharedPreferences("drama_shorts_config", 0);
                    String updatedHistory = prefs == null ? null : prefs.getString("search_str_concat", null);
                    // The history is read again after apply(), so the choice below uses the stored
                    // value.
                    if (updatedHistory.isEmpty()) {
                        adapter.showDelete = false;
                        adapter.hasRecentSearches = false;
                        // An empty history turns off the delete state and the recent-searches
                        // flag, which needs a full refresh; otherwise only position 1 is redrawn.
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyItemRangeChanged(1, 1);
                    }
                }
                break;
            default:
                ref = this.adapter.presenter;
                if (ref != null) {
                    DramaSearchActivity activity = (DramaSearchActivity) ref.value;
                    activity.skipTextWatcher = false;
                    activity.searchInput.setText(this.query);

                    String query = activity.query;
                    // The check reads activity.query, not this.query. Only when it is non-empty is
                    // the history updated, the keyboard hidden and the cursor placed at the end of
                    // the inserted text.
                    if (query != null && !query.isEmpty()) {
                        DramaSearchActivity.updateSearchHistory(activity, activity.query);

                        activity.hideKeyboard();
                        activity.searchInput.setSelection(this.query.length());
                    }
                }
        }
    }
}
