/*
 * Runs drama search from an EditText, using three RecyclerViews: suggestions filled with popular
 * dramas, a result list for data delivered while typing, and a grid for submitted searches.
 * onCreate reads an optional hint from the intent, publishes the application and a Handler to
 * AppContextHolder, wires the listeners and adapters, and requests popular dramas. performSearch
 * shows placeholder items, asks the presenter for results and records the query in a capped,
 * "|||"-separated history in SharedPreferences. onSearchResults accepts only results whose query
 * equals the current query field, and its isTyping flag picks which list receives them.
 */
package com.telterel.activities;

import screen.LayoutUtils;

import app.core3.AppContextHolder;
import app.core3.AppLogger;

import tasks.InitRunnable;

import ui.SearchEditorActionListener;
import ui.SearchTextWatcher;
import ui.SearchTouchListener;
import ui.SuggestionClickListener;

import adapters.ResultAdapter;
import adapters.SearchHistoryAdapter;
import adapters.SuggestionAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telterel.presenters.DRSearchPresenter;
import com.welvelix.common.ui.activity.ThemedBaseActivity;

import contract.SearchPresenter;
import contract.SearchView;

import handlers.ActionClickListener;
import actions.TitleBarActionListener;

import java.util.ArrayList;
import java.util.List;

import model.DramaItem;

import app.util4.PresenterBinding;

import np.SecurityChecker;

import runnables.DelayedRunnable;

/**
 * search  activity
 */
@PresenterBinding(DRSearchPresenter.class)
public class DRSearchActivity extends ThemedBaseActivity<SearchPresenter> implements SearchView {

    public static final AppLogger LOG = new AppLogger("DRSearchActivity");

    public ImageView clearButton;
    public ImageView searchButton;
    public ImageView backButton;

    /**
     * Current query, starting as ""; onSearchResults drops any result whose query differs from it,
     * and performSearch may replace it with searchHint.
     */
    public String query = "";
    public boolean searchEnabled = true;
    /**
     * Optional hint from the "search_hint" intent extra; it becomes the input's hint and the query
     * used when the user submits empty input.
     */
    public String searchHint;

    public RecyclerView suggestionList;
    public RecyclerView resultList;
    public RecyclerView historyList;
    public EditText searchInput;

    public SuggestionAdapter suggestionAdapter;
    public ResultAdapter resultAdapter;
    public SearchHistoryAdapter historyAdapter;
    public TextView emptyText;

    /**
     * Keeps up to about ten recent queries in one string joined by "|||", oldest first, and writes
     * it to the "search_str_concat" key of the "th_drama_shorts_config" preferences with apply(),
     * which saves asynchronously. A query already present is moved to the end instead of being
     * added twice.
     */
    public static void updateSearchHistory(Context context, String query) {
        LOG.info("updating search history...");
        String history = ui.HistoryStore.getHistory(context);
        if (history == null) {
            history = "";
        }

        // An empty history splits into one empty element, [""], which the not-found branch below
        // detects.
        String[] keywords = history.split("\\|\\|\\|");
        StringBuilder sb = new StringBuilder();
        boolean found = false;
        for (String keyword : keywords) {
            if (!keyword.equals(query)) {
                if (sb.length() > 0) {
                    sb.append("|||");
                }
                sb.append(keyword);
            } else {
                found = true;
            }
        }

        SharedPreferences preferences = null;
        // Found case: every copy of the query has been skipped above, so it is re-added once at
        // the end. For example, "a|||b|||c" with query "a" becomes "b|||c|||a".
        if (found) {
            if (sb.length() > 0) {
                sb.append("|||");
            }
            sb.append(query);
            String historyString = sb.toString();

            preferences = context.getSharedPreferences("th_drama_shorts_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = null;
            if (preferences != null) {
                editor = preferences.edit();
            }
            if (editor != null) {
                editor.putString("search_str_concat", historyString);
                editor.apply();
            }
        } else {
            sb.setLength(0);
            // Under ten entries the query is appended, except when the only entry is the empty
            // string from an empty history, so an empty history becomes just the query and not
            // "|||query".
            if (keywords.length < 10) {
                if (keywords.length != 1 || !keywords[0].isEmpty()) {
                    history = ads.helpers.StringUtils.concat(history, "|||", query);
                } else {
                    history = query;
                }
            } else {
                // drop the oldest entry to keep at most 10
                for (int i = 1; i < keywords.length; i++) {
                    if (sb.length() > 0) {
                        sb.append("|||");
                    }
                    sb.append(keywords[i]);
                }
                history = ads.helpers.StringUtils.concat(sb, "|||", query);
            }

            preferences = context.getSharedPreferences("th_drama_shorts_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = null;
            if (preferences != null) {
                editor = preferences.edit();
            }

            if (editor != null) {
                editor.putString("search_str_concat", history);
                editor.apply();
            }

            if (keywords.length >= 10) {
                LOG.info("search history updated");
            }
        }
    }

    /**
     * Finishes without calling super, and the 0, 0 transition removes the exit animation.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public final void onBackPressed() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (!SecurityChecker.verify(this)) {
            System.exit(0);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(2131558449);
        Intent intent = getIntent();
        if (intent != null) {
            searchHint = intent.getStringExtra("search_hint");
        }

        // Publishes the application and a new Handler through static AppContextHolder fields, so
        // other code reading them sees the ones set by the most recently created instance.
        AppContextHolder.application = getApplication();
        AppContextHolder.handler = new Handler();

        searchInput = findViewById(R.id.edittext_search);
        if (searchHint != null) {
            searchInput.setHint(searchHint);
        }
        suggestionList = findViewById(R.id.list_search_suggestion);

        resultList = findViewById(R.id.list_search_result);
        historyList = findViewById(R.id.list_search_history);
        emptyText = findViewById(R.id.textview_search_empty);
        clearButton = findViewById(R.id.image_search);
        backButton = findViewById(R.id.image_back);
        searchButton = findViewById(R.id.image_search_button);
        clearButton.setOnClickListener(new clicks.BackClickListener(this, 4));
        suggestionList.setOnTouchListener(new SearchTouchListener(this, 0));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        backButton.setOnClickListener(new TitleBarActionListener(this, 6));
        searchButton.setOnClickListener(new ActionClickListener(this, 6));

        suggestionAdapter = new SuggestionAdapter(this);
        suggestionAdapter.itemListener = new SuggestionClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        suggestionList.setLayoutManager(linearLayoutManager);
        suggestionList.setAdapter(suggestionAdapter);

        resultAdapter = new ResultAdapter(this);
        resultAdapter.listener = new clicks.ResultClickListener(this, 8);
        resultList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        resultList.setAdapter(resultAdapter);

        historyAdapter = new SearchHistoryAdapter(this);
        // The submitted-search grid uses the same span count that performSearch uses for its
        // placeholder row.
        int spanCount = LayoutUtils.getSpanCount(this);
        historyList.setLayoutManager(new GridLayoutManager(this, spanCount));
        historyList.setAdapter(historyAdapter);
        // DelayedRunnable runs 300 ms later on the input view's message queue, after the layout
        // has been set up.
        searchInput.postDelayed(new DelayedRunnable(this, 5), 300L);

        SearchPresenter presenter = (SearchPresenter) this.presenter.getPresenter();
        presenter.loadPopularDramas();

        // Posting InitRunnable makes it run after onCreate returns, not inside it.
        new Handler().post(new InitRunnable(this, 4));
    }

    /**
     * Stale results are dropped: if the user typed "ab" and then "abc", a late result for "ab" no
     * longer equals query and is ignored; with query empty, every result is ignored.
     */
    @Override
    public final void onSearchResults(String query, List list, boolean isTyping) {
        // query string and result are same
        if (this.query.isEmpty() || !this.query.equals(query)) {
            // ignore outdated if the query is changed just before the result response
        } else {
            suggestionList.setVisibility(View.GONE);
            // isTyping decides which list receives the data: resultList when true, historyList
            // otherwise.
            if (isTyping) {
                historyList.setVisibility(View.GONE);
                resultList.setVisibility(View.VISIBLE);
                resultAdapter.loading = false;
                resultAdapter.items = list;
                resultAdapter.notifyDataSetChanged();
            } else {
                resultList.setVisibility(View.GONE);
                historyList.setVisibility(View.VISIBLE);
                historyAdapter.loading = false;
                historyAdapter.items = list;
                historyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Failure is only logged; the suggestion adapter keeps whatever items and loading flag it had.
     */
    @Override
    public final void onPopularDramasFailed(String message) {
        String errorMessage = "request popular drama failed: ".concat(message);
        LOG.error(errorMessage, null);
    }

    /**
     * Both result adapters get fresh empty lists. With fallback set, the empty text stays hidden
     * and a toast is shown instead; otherwise the empty text is shown.
     */
    @Override
    public final void onSearchFailed(boolean fallback) {
        LOG.error("search failed: empty list", null);
        resultAdapter.items = new ArrayList<>();
        resultAdapter.notifyDataSetChanged();
        historyAdapter.items = new ArrayList<>();
        historyAdapter.notifyDataSetChanged();

        if (fallback) {
            emptyText.setVisibility(View.GONE);
            Toast.makeText(this, 2131952202, Toast.LENGTH_SHORT).show();
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the suggestion list with the loaded items and turns off its loading flag.
     */
    @Override
    public final void onPopularDramasLoaded(ArrayList items) {
        suggestionAdapter.loading = false;
        suggestionAdapter.items = items;
        suggestionAdapter.notifyDataSetChanged();
    }

    /**
     * Submits the current query. Empty input with a hint searches the hint, writes it into the
     * field and moves the cursor to its end.
     */
    public final void performSearch() {
        if (query != null && query.isEmpty() && searchHint != null) {
            query = searchHint;
            searchInput.setText(searchHint);
            searchInput.setSelection(query.length());
        }

        if (query != null && !query.isEmpty()) {
            // show loading
            historyAdapter.loading = true;
            // One blank DramaItem per grid column gives the grid a single row of placeholders
            // while loading is true, until onSearchResults replaces them.
            ArrayList<DramaItem> dramaItems = new ArrayList<>();
            int spanCount = LayoutUtils.getSpanCount(this);
            for (int i = 0; i < spanCount; i++) {
                dramaItems.add(new DramaItem());
            }
            historyAdapter.items = dramaItems;

            historyAdapter.notifyDataSetChanged();
            SearchPresenter searchPresenter = (SearchPresenter) this.presenter.getPresenter();
            // isTyping is false, so onSearchResults routes these results to historyList, which is
            // the list shown just below.
            searchPresenter.searchDramas(query, false);

            updateSearchHistory(this, query);

            // show history
            historyList.setVisibility(View.VISIBLE);
            resultList.setVisibility(View.GONE);
            suggestionList.setVisibility(View.GONE);
        }

        // The keyboard is hidden even when there was nothing to search.
        hideKeyboard();
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }
}
