/*
 * After each edit, stores the trimmed query on the activity, then either shows only the
 * popular-drama list for an empty query or marks results loading and asks the presenter to search;
 * the two earlier callbacks do nothing.
 */
package ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.telterel.activities.DRSearchActivity;

import contract.SearchPresenter;

/**
 * Search box edits: an empty box shows the popular dramas again; any text asks for brief results.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final DRSearchActivity activity;

    public SearchTextWatcher(DRSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Trimming makes whitespace-only input, such as "  ", count as empty.
        activity.query = editable.toString().trim();
        // The empty-result message is hidden on every edit, whether the query is empty or not.
        activity.emptyText.setVisibility(View.GONE);
        if (activity.query.isEmpty()) {
            activity.suggestionList.setVisibility(View.VISIBLE);
            activity.resultList.setVisibility(View.GONE);
            activity.historyList.setVisibility(View.GONE);
            return;
        }
        activity.resultAdapter.loading = true;
        ((SearchPresenter) activity.presenter.getPresenter()).searchDramas(activity.query, true);
    }
}
