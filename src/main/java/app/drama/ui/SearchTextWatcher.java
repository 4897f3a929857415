/*
 * Reacts to text edits on several screens, selected by an integer type. Type 1 drives the drama
 * search screen's live search, type 2 lets an AdvancedFeedbackActivity refresh its submit button
 * after each edit, types 3 and above make FeedbackActivity re-evaluate its submit button, and type
 * 0 does nothing. For search, every change updates which lists are visible and stores the query.
 * Each non-empty change also queues an f_2 task on the medium thread pool, carrying the presenter,
 * the activity, the keyword and whether a search has already run. Only afterTextChanged and
 * onTextChanged act.
 */
package app.drama.ui;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.f_2;

import app.core3.ThreadPools;
import app.drama.adapter.SearchSuggestionAdapter;

import com.telterel.core.ui.activity.DramaSearchActivity;
import com.telterel.presenters.DRSearchPresenter;
import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;
import com.welvelix.feedback.ui.activity.FeedbackActivity;

import contract.SearchMvpPresenter;
import contract.SearchMvpView;

import base.BasePresenter;

public final class SearchTextWatcher implements TextWatcher {
    public final int type;
    /**
     * Cast to the activity class implied by type on every callback, so the two must match.
     */
    public final KeyEvent.Callback target;

    public SearchTextWatcher(KeyEvent.Callback target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Types 3 and above also call updateSubmitEnabled in onTextChanged, so FeedbackActivity is
        // notified twice per edit.
        switch (this.type) {
            case 0:
            case 1:
                break;
            case 2: {
                AdvancedFeedbackActivity.updateSubmitButton((AdvancedFeedbackActivity) this.target);
                break;
            }
            default: {
                ((FeedbackActivity) this.target).updateSubmitEnabled();
                return;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        switch (this.type) {
            case 0: {
                return;
            }
            case 1: {
                DramaSearchActivity activity = (DramaSearchActivity) this.target;
                // An empty query hides the clear button and both result lists, and shows history
                // instead.
                if (sequence.length() == 0) {
                    activity.briefResultAdapter.keyword = "";
                    activity.clearButton.setVisibility(View.GONE);
                    activity.briefResultList.setVisibility(View.GONE);
                    activity.resultList.setVisibility(View.GONE);
                    activity.suggestionList.setVisibility(View.VISIBLE);
                    // Recent searches are read from the search_str_concat key of the
                    // drama_shorts_config preferences, opened in private mode (0). An absent or
                    // empty value leaves the suggestion adapter untouched.
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("drama_shorts_config", 0);
                    String history = null;
                    if (sharedPreferences != null) {
                        history = sharedPreferences.getString("search_str_concat", null);
                    }
                    if (history != null && !history.isEmpty()) {
                        SearchSuggestionAdapter historyAdapter = activity.suggestionAdapter;
                        historyAdapter.hasRecentSearches = true;
                        historyAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Typing shows the brief result list, while the full result list and the
                    // suggestions stay hidden on this path.
                    activity.clearButton.setVisibility(View.VISIBLE);
                    activity.briefResultList.setVisibility(View.VISIBLE);
                    activity.resultList.setVisibility(View.GONE);
                    activity.suggestionList.setVisibility(View.GONE);
                }
                // Any earlier no-result view is hidden on every edit, whether the text is empty or
                // not.
                activity.noResultView.setVisibility(View.GONE);
                // The query and the adapter keyword always follow the current text, so after
                // clearing the field both are the empty string.
                activity.query = sequence.toString();
                activity.briefResultAdapter.keyword = sequence.toString();
                // Only non-empty text starts a background search. If the presenter has no view
                // attached, the task is skipped, but hasSearched is still set to true.
                if (sequence.length() > 0) {
                    SearchMvpPresenter searchPresenter = (SearchMvpPresenter) activity.presenterDelegate.getPresenter();
                    String keyword = sequence.toString();
                    // Read before hasSearched is set below, so the first task for this activity
                    // gets false and every later one gets true.
                    boolean hasSearched = activity.hasSearched;
                    BasePresenter presenter = (DRSearchPresenter) searchPresenter;
                    SearchMvpView searchView = (SearchMvpView) presenter.view;
                    if (searchView != null) {
                        DramaSearchActivity searchActivity = (DramaSearchActivity) searchView;
                        // Each edit queues its own task on ThreadPools.mediumExecutor, off the UI
                        // thread. Nothing here cancels earlier tasks, so fast typing can leave
                        // several running at once.
                        f_2 task = new f_2(presenter, searchActivity, keyword, hasSearched, 12);
                        ThreadPools.mediumExecutor.execute(task);
                    }
                    activity.hasSearched = true;
                }
                return;
            }
            case 2: {
                break;
            }
            // Types 3 and up re-check the submit button while the text is changing, as well as in
            // afterTextChanged.
            default: {
                ((FeedbackActivity) this.target).updateSubmitEnabled();
                break;
            }
        }
    }
}
