/*
 * Runs the drama search screen: it reads a hint and a hot-search layout choice from the launching
 * intent, wires the search box, its buttons and three lists (suggestions, brief results, full
 * results), and hands work to the bound presenter on ThreadPools.mediumExecutor. performSearch
 * falls back to the hint when the box is empty, saves the query to the persisted history, then
 * shows only the full result list. updateSearchHistory keeps the history as one "|||"-joined
 * string of at most ten entries, moving a repeated query to the end. The presenter tasks only run
 * while the presenter has a view attached.
 */
package com.telterel.core.ui.activity;

import app.coroutines.dispatch.StringBuilderHelper;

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

import backpress.BackPressHandler;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BasePresenter;

import app.carousel.TouchHandler;

import ads.helpers.StringUtils;

import app.drama.DramaConfig;
import com.telterel.presenters.DRSearchPresenter;
import com.welvelix.common.ui.activity.ThemedBaseActivity;

import app.push.TaskAdapter;

import app.ui.events.SearchFocusRunnable;

import io.bidmachine.c2_2;

import app.drama.adapter.DramaAdapter;
import app.drama.adapter.BriefSearchResultAdapter;
import app.drama.adapter.SearchSuggestionAdapter;

import contract.SearchMvpPresenter;
import contract.SearchMvpView;

import app.core3.AppLogger;
import app.core3.AppContextHolder;
import app.core3.ThreadPools;

import you.drama.shorts.R;

import app.util4.PresenterBinding;

import app.ui.events.GridSpanSizeLookup;
import app.ui.events.SearchClickListener;
import app.ui.events.SearchEditorActionListener;
import app.drama.ui.SearchTextWatcher;
import drama.ui.DramaUiUtils;
import app.util.DeviceUtils;
import app.ads.util.TaggedWrapper;
import enums.EnumOrdinals;

@PresenterBinding(DRSearchPresenter.class)
public class DramaSearchActivity extends ThemedBaseActivity<SearchMvpPresenter> implements SearchMvpView {

    public static final AppLogger logger = new AppLogger("DRSearchActivity");

    /**
     * Starts empty rather than null, so a search with nothing typed falls back to searchHint in
     * performSearch.
     */
    public String query = "";
    public String searchHint;

    public EditText searchInput;
    public RecyclerView suggestionList;
    public RecyclerView briefResultList;
    public RecyclerView resultList;
    public TextView noResultView;
    public ImageView backButton;
    public ImageView clearButton;
    public ImageView searchButton;

    public SearchSuggestionAdapter suggestionAdapter;
    public BriefSearchResultAdapter briefResultAdapter;
    public DramaAdapter resultAdapter;

    public boolean searchEnabled = true;
    /** Set after the first lookup while typing; later lookups are told so. */
    public boolean hasSearched;
    /** Set while a history entry writes its text into the search box. */
    public boolean skipTextWatcher;
    /**
     * Default value, replaced in onCreate whenever an intent is present, and used there to choose
     * between a grid and a linear suggestion layout.
     */
    public int hotSearchLayoutType = 1;

    /**
     * Rebuilds the whole history string and writes it to the "search_str_concat" key of the
     * "drama_shorts_config" preferences. It has three cases: a repeated item is moved to the end,
     * a new item on a full list drops the oldest, and otherwise the item is appended. For example,
     * "a|||b|||c" plus "b" becomes "a|||c|||b".
     */
    public static void updateSearchHistory(Context context, String searchItem) {
        logger.debug("updating search history...");

        // A null value is treated like empty history, so the split below always has input.
        String existingHistory = DramaConfig.getSearchString(context);
        if (existingHistory == null) {
            existingHistory = "";
        }

        // History is stored as one string, items joined by "|||"
        String[] historyItems = existingHistory.split("\\|\\|\\|");

        StringBuilder updatedHistory = new StringBuilder();
        // Records whether searchItem was already present, which decides between moving the item
        // and adding it.
        boolean wasItemRemoved = false;

        // Filter out the item being added/moved if it already exists
        for (String item : historyItems) {
            if (!item.equals(searchItem)) {
                if (updatedHistory.length() > 0) {
                    updatedHistory.append("|||");
                }
                updatedHistory.append(item);
            } else {
                wasItemRemoved = true;
            }
        }

        if (wasItemRemoved) {
            // Move item to end (just append)
            if (updatedHistory.length() > 0) {
                updatedHistory.append("|||");
            }
            updatedHistory.append(searchItem);
            String newHistory = updatedHistory.toString();

            // Save back to preferences
            android.content.SharedPreferences prefs = context.getSharedPreferences("drama_shorts_config", Context.MODE_PRIVATE);
            android.content.SharedPreferences.Editor editor = prefs != null ? prefs.edit() : null;
            if (editor != null) {
                editor.putString("search_str_concat", newHistory);
                editor.apply();
            }
        } else {
            // Item wasn't there, add to end
            updatedHistory.setLength(0);

            // Ten stored items is the limit: entries 1 to 9 are kept and the new item is appended,
            // so the count stays at ten.
            if (historyItems.length >= 10) {
                // Remove oldest (first) and append new
                for (int i = 1; i < historyItems.length; i++) {
                    if (updatedHistory.length() > 0) {
                        updatedHistory.append("|||");
                    }
                    updatedHistory.append(historyItems[i]);
                }
                String finalHistory = StringBuilderHelper.concat(updatedHistory, "|||", searchItem);

                android.content.SharedPreferences prefs = context.getSharedPreferences("drama_shorts_config", Context.MODE_PRIVATE);
                android.content.SharedPreferences.Editor editor = prefs != null ? prefs.edit() : null;
                if (editor != null) {
                    editor.putString("search_str_concat", finalHistory);
                    editor.apply();
                }
                logger.debug("search history updated");
            } else {
                // History not full, just append
                String newHistory;
                // Splitting an empty string gives a single empty element, so this check stops the
                // history from starting with a "|||" separator.
                if (historyItems.length == 1 && historyItems[0].isEmpty()) {
                    newHistory = searchItem;
                } else {
                    newHistory = StringUtils.concat(existingHistory, "|||", searchItem);
                }
                android.content.SharedPreferences prefs = context.getSharedPreferences("drama_shorts_config", Context.MODE_PRIVATE);
                android.content.SharedPreferences.Editor editor = prefs != null ? prefs.edit() : null;
                if (editor != null) {
                    editor.putString("search_str_concat", newHistory);
                    editor.apply();
                }
            }
        }
    }

    /**
     * Uses the search box's window token, so searchInput must already be bound by onCreate.
     */
    public final void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
    }

    /**
     * Runs a search for the current query. If the box is empty and a hint exists, the hint becomes
     * the query and is shown with the cursor at its end. The query is then sent to the presenter,
     * saved to history, and the full results replace the suggestion and brief lists.
     */
    public final void performSearch() {
        // If query is empty and a hint is available, use the hint
        if (query != null && query.isEmpty()) {
            String hint = searchHint;
            if (hint != null) {
                query = hint;
                searchInput.setText(hint);
                searchInput.setSelection(query.length());
            }
        }

        // If still empty or null, return
        if (query == null || query.isEmpty()) {
            hideKeyboard();
            return;
        }

        String searchQuery = query;
        // The presenter comes from the activity's delegate, and the background search is queued
        // only if that presenter currently has a view.
        BasePresenter presenter = (DRSearchPresenter) this.presenterDelegate.H();
        SearchMvpView searchView = (SearchMvpView) presenter.view;
        if (searchView != null) {
            DramaSearchActivity activity = (DramaSearchActivity) searchView;
            ThreadPools.mediumExecutor.execute(new androidx.fragment.app.f_2(presenter, activity, searchQuery, false, 12));
        }
        // This records this.query, which may be the hint copied in above rather than typed text.
        updateSearchHistory(this, query);
        resultList.setVisibility(View.VISIBLE);
        briefResultList.setVisibility(View.GONE);
        suggestionList.setVisibility(View.GONE);

        hideKeyboard();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dr_search);

        // Back presses are routed through a dispatcher callback tied to this activity's lifecycle.
        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(false, 5));

        Intent intent = getIntent();
        if (intent != null) {
            searchHint = intent.getStringExtra("search_hint");
            // The intent carries an ordinal code that is matched against the values from
            // EnumOrdinals.values(2). If no ordinal equals the code (the default is 0), the layout
            // stays 1.
            int layoutTypeCode = intent.getIntExtra("hot_search_layout_type", 0);
            int layoutType = 1; // Default
            for (int layout : EnumOrdinals.values(2)) {
                if (EnumOrdinals.ordinal(layout) == layoutTypeCode) {
                    layoutType = layout;
                    break;
                }
            }
            this.hotSearchLayoutType = layoutType;
        }

        // Publishes the Application in a static holder before any views or presenter tasks are
        // created.
        AppContextHolder.application = getApplication();

        searchInput = findViewById(R.id.et_search);
        if (searchHint != null) {
            searchInput.setHint(searchHint);
        }
        suggestionList = findViewById(R.id.rv_search_suggestion);
        briefResultList = findViewById(R.id.rv_brief_search_result);
        resultList = findViewById(R.id.rv_search_result);
        noResultView = findViewById(R.id.tv_no_search_result);
        backButton = findViewById(R.id.iv_back);
        clearButton = findViewById(R.id.iv_clear);
        searchButton = findViewById(R.id.iv_search);

        backButton.setOnClickListener(new SearchClickListener(this, 0));

        suggestionList.setOnTouchListener(new TouchHandler(this, 6));

        searchInput.addTextChangedListener(new SearchTextWatcher(this, 1));

        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

        clearButton.setOnClickListener(new SearchClickListener(this, 1));

        searchButton.setOnClickListener(new SearchClickListener(this, 2));

        suggestionAdapter = new SearchSuggestionAdapter(this, hotSearchLayoutType);
        suggestionAdapter.presenter = new TaggedWrapper(this, 12);

        RecyclerView.LayoutManager suggestionLayoutManager;
        // Layout type 1 lays suggestions out as a grid whose span count depends on the screen,
        // with a span-size lookup so some items can span more columns. Every other value uses a
        // plain vertical list.
        if (hotSearchLayoutType == 1) {
            int spanCount = DramaUiUtils.calculateSpanCount(this);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
            gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this, spanCount, 1));
            suggestionLayoutManager = gridLayoutManager;
        } else {
            suggestionLayoutManager = new LinearLayoutManager(this);
        }
        suggestionList.setLayoutManager(suggestionLayoutManager);
        suggestionList.setAdapter(suggestionAdapter);

        briefResultAdapter = new BriefSearchResultAdapter(this);
        briefResultAdapter.callback = new TaskAdapter(this, 25);
        briefResultList.setLayoutManager(new LinearLayoutManager(this));
        briefResultList.setAdapter(briefResultAdapter);

        resultAdapter = new DramaAdapter(this);
        resultList.setLayoutManager(new GridLayoutManager(this, DramaUiUtils.calculateSpanCount(this)));
        resultList.setAdapter(resultAdapter);

        // Focus is requested twice: once after a 300 ms delay, and once posted below on a Handler
        // bound to the current thread's looper.
        searchInput.postDelayed(new SearchFocusRunnable(this, 1), 300);

        // Start the presenter's background task for this screen
        BasePresenter presenter = (DRSearchPresenter) this.presenterDelegate.H();
        SearchMvpView searchView = (SearchMvpView) presenter.view;
        if (searchView != null) {
            DramaSearchActivity activity = (DramaSearchActivity) searchView;
            // The presenter's startup task is queued on the shared medium executor only when a
            // view is attached.
            c2_2 presenterTask = new c2_2(25, presenter, activity);
            ThreadPools.mediumExecutor.execute(presenterTask);
        }

        new Handler().post(new SearchFocusRunnable(this, 0));

        View rootView = findViewById(R.id.root_view);
        // Applies window-inset padding to the root view.
        DeviceUtils.applyInsetsPadding(15, 527, rootView);
    }
}
