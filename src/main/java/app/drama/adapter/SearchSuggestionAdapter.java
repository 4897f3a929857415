/*
 * Builds the search screen's suggestion list as one flat RecyclerView. It holds section titles, a
 * row of recent-search chips read from shared preferences, ranked trending dramas, and category
 * rows. Every method recomputes the section boundaries from hasRecentSearches and the sizes of
 * items, suggestionItems and categoryItems, so changing any of them moves positions and needs a
 * refresh by the caller. items starts as six null placeholders with showLoadingItem set, so
 * trending rows render as loading placeholders until that flag is cleared. Clicks go to listener
 * objects that receive this adapter.
 */
package app.drama.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telterel.core.ui.activity.DramaSearchActivity;
import com.welvelix.common.ui.view.AspectRatioImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.ads.util.TaggedWrapper;
import app.animation.listeners.ClickDispatcher;
import app.click.MultiClickListener;
import app.content.model.BlockInfo;
import app.content.model.ContentItem;
import app.content.model.Orientation;
import app.core3.AppLogger;
import app.drama.DramaConfig;
import views.ListUtils;
import androidx.core.content.ContextCompat;
import app.util.LocaleUtils;
import drama.ui.DramaUiUtils;
import you.drama.shorts.R;

public final class SearchSuggestionAdapter extends RecyclerView.Adapter {

    /**
     * View types returned by getItemViewType. VIEW_TYPE_DEFAULT_CATEGORY has no case in
     * onCreateViewHolder and falls to the default branch.
     */
    public static final int VIEW_TYPE_TITLE = 1;
    public static final int VIEW_TYPE_SUGGESTION_SEARCH = 2;
    public static final int VIEW_TYPE_TRENDING = 3;
    public static final int VIEW_TYPE_DEFAULT_CATEGORY = 4;
    public static final int VIEW_TYPE_TRENDING_LOADING = 5;

    public final DramaSearchActivity dramaSearchActivity;
    /**
     * 1 selects the grid layout with full-width thumbnails; any other value selects the list
     * layout with 72 dp thumbnails.
     */
    public final int spanCount;
    /**
     * Trending dramas as ContentItem entries, or null placeholders while loading; its size fixes
     * the length of the trending section.
     */
    public List items;
    public boolean hasRecentSearches;
    /**
     * While true, trending positions use VIEW_TYPE_TRENDING_LOADING instead of VIEW_TYPE_TRENDING.
     */
    public boolean showLoadingItem;
    public TaggedWrapper presenter;
    /**
     * Only the sizes of these two lists are read here. Both add to getItemCount, and
     * suggestionItems also moves DEFAULT_TITLE.
     */
    public final ArrayList categoryItems;
    public final ArrayList suggestionItems;
    /**
     * When true, each recent-search chip shows its delete icon with a type 0
     * SearchHistoryClickListener.
     */
    public boolean showDelete = false;
    public static final AppLogger LOG = new AppLogger("SearchSuggestionAdapter");
    /** Set once the stored search history has been cleared. */
    public boolean historyCleared;

    public SearchSuggestionAdapter(DramaSearchActivity dramaSearchActivity, int spanCount) {
        this.spanCount = spanCount;
        this.items = new ArrayList();
        this.showLoadingItem = true;
        // Six placeholders make the trending section six rows long before any data loads.
        for (int i = 0; i < 6; i++) {
            this.items.add(null);
        }
        categoryItems = new ArrayList();
        suggestionItems = new ArrayList();
        this.dramaSearchActivity = dramaSearchActivity;
        // Mode 0 is Context.MODE_PRIVATE. History counts as present only when the stored
        // concatenated search string is non-empty.
        SharedPreferences s = dramaSearchActivity.getSharedPreferences("drama_shorts_config", 0);
        String searchString = (s != null) ? s.getString("search_str_concat", null) : null;
        hasRecentSearches = searchString != null && !searchString.isEmpty();
    }

    /** Whether the recent searches rows show. */
    public final boolean getHistoryVisible() {
        return hasRecentSearches;
    }

    /**
     * Flipping this shifts every later position by two; the adapter is not notified here, so the
     * caller must refresh.
     */
    public final void setHistoryVisible(boolean visible) {
        hasRecentSearches = visible;
    }

    public final Context getContext() {
        return dramaSearchActivity;
    }

    /**
     * Uses the same title positions as getItemViewType. With recent searches and six items,
     * SUGGESTION_TITLE is 2, TRENDING_TITLE is 2 + 6 + 1 = 9, and DEFAULT_TITLE is 9 +
     * suggestionItems.size() + 1. Position 0 is always a header.
     */
    public final boolean isSectionHeader(int position) {
        int SUGGESTION_TITLE;
        if (hasRecentSearches)
        {
            SUGGESTION_TITLE = 2;
        } else {
            SUGGESTION_TITLE = 0;
        }
        int TRENDING_TITLE = SUGGESTION_TITLE + items.size() + 1;
        int DEFAULT_TITLE = TRENDING_TITLE + suggestionItems.size() + 1;
        return position == 0
                || position == SUGGESTION_TITLE
                || position == TRENDING_TITLE
                || position == DEFAULT_TITLE;
    }

    @Override
    public int getItemCount() {
        // Counts the title rows plus every list. With recent searches that is 3 +
        // suggestionItems.size() + items.size() + categoryItems.size(), so six items and empty
        // lists give 9 rows, positions 0 to 8. Without recent searches the base is 1, giving 7.
        int SUGGESTION_TITLE = hasRecentSearches ? 3 : 1;
        int TRENDING_TITLE = SUGGESTION_TITLE + suggestionItems.size();
        int DEFAULT_TITLE = TRENDING_TITLE + items.size();
        return DEFAULT_TITLE + categoryItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        int SUGGESTION_TITLE;
        if (hasRecentSearches)
        {
            SUGGESTION_TITLE = 2;
        } else {
            SUGGESTION_TITLE = 0;
        }
        int TRENDING_TITLE = SUGGESTION_TITLE + items.size() + 1;
        int DEFAULT_TITLE = TRENDING_TITLE + suggestionItems.size() + 1;
        // Ranges exclude the titles. With recent searches and six items: 0 is a title, 1 holds the
        // recent-search chips, 2 is a title, 3 to 8 are trending or loading, 9 is a title, then
        // default-category rows run up to DEFAULT_TITLE. Without recent searches, position 0 is
        // the trending title and 1 to 6 are trending. Anything after DEFAULT_TITLE falls back to
        // VIEW_TYPE_TRENDING.
        return (position == 0 || position == SUGGESTION_TITLE || position == TRENDING_TITLE || position == DEFAULT_TITLE) ? VIEW_TYPE_TITLE :
                (position>0 && position<SUGGESTION_TITLE) ? VIEW_TYPE_SUGGESTION_SEARCH :
                    (position>SUGGESTION_TITLE&&position<TRENDING_TITLE) ? showLoadingItem?VIEW_TYPE_TRENDING_LOADING:VIEW_TYPE_TRENDING :
                        (position>TRENDING_TITLE&&position<DEFAULT_TITLE) ? VIEW_TYPE_DEFAULT_CATEGORY : VIEW_TYPE_TRENDING ;
    }

    @Override
    public void onBindViewHolder(
        @NonNull
        RecyclerView.ViewHolder viewHolder,
        int position
    ) {
        int SUGGESTION_TITLE;

        if (hasRecentSearches)
        {
            SUGGESTION_TITLE = 2;
        } else {
            SUGGESTION_TITLE = 0;
        }
        int TRENDING_TITLE = SUGGESTION_TITLE + items.size() + 1;

        // Title holders are recycled across sections, so each branch resets the visibility of the
        // inline button and the confirm layout.
        if (viewHolder instanceof ExpandableViewHolder) {
            ExpandableViewHolder titleViewHolder = (ExpandableViewHolder) viewHolder;
            TextView titleTextView = titleViewHolder.titleView;
            View doubleConfirmLayout = titleViewHolder.expandedView;
            ImageView imageView = titleViewHolder.collapsedView;
            // Text is chosen by position: 0 with history gives recent searches, SUGGESTION_TITLE
            // gives trending, TRENDING_TITLE gives category list, and any other title gives new
            // drama list. Without history, position 0 equals SUGGESTION_TITLE and so shows
            // trending.
            if (hasRecentSearches && position == 0) {
                imageView.setVisibility(View.VISIBLE);
                doubleConfirmLayout.setVisibility(View.GONE);
                // Only the recent-searches title wires its buttons: ExpandCollapseListener type 0
                // on the inline button, type 1 on tv_done_delete, and MultiClickListener code 22
                // on tv_clear_all.
                imageView.setOnClickListener(new ExpandCollapseListener(this, titleViewHolder, 0));
                titleViewHolder.summaryView.setOnClickListener(new MultiClickListener(this, 22));
                titleViewHolder.countView.setOnClickListener(new ExpandCollapseListener(this, titleViewHolder, 1));
                titleTextView.setText(R.string.dr_recent_searches);
            } else if (position == SUGGESTION_TITLE) {
                doubleConfirmLayout.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                titleTextView.setText(R.string.dr_trending_searches);
            } else if (position == TRENDING_TITLE) {
                doubleConfirmLayout.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                titleTextView.setText(R.string.dr_category_list);
            } else {
                doubleConfirmLayout.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                titleTextView.setText(R.string.dr_new_drama_list);
            }
        } else if (viewHolder instanceof TagsViewHolder) {
            ViewGroup container = ((TagsViewHolder) viewHolder).tagsLayout;
            // Chips are rebuilt from scratch on each bind, so old ones are removed first.
            container.removeAllViews();
            String searchString = DramaConfig.getSearchString(this.dramaSearchActivity);
            // Entries are stored joined by the literal ||| (escaped because split takes a regex)
            // and shown in reverse of stored order. Collections.reverse works on the fixed-size
            // Arrays.asList view because it only swaps elements.
            List searchHistory = Arrays.asList(searchString.split("\\|\\|\\|"));
            Collections.reverse(searchHistory);

            for (Object dataItem : searchHistory) {
                View recentSearches = LayoutInflater.from(this.dramaSearchActivity).inflate(R.layout.dr_item_recent_searches, container, false);
                String searchStr = (String) dataItem;
                ((TextView) recentSearches.findViewById(R.id.tv_search_str)).setText(searchStr);
                ImageView deleteImage = recentSearches.findViewById(R.id.iv_search_delete);
                if (showDelete) {
                    deleteImage.setVisibility(View.VISIBLE);
                    // Type 0 handles the delete icon; the row click below uses type 1 with the
                    // same search string.
                    deleteImage.setOnClickListener(new SearchHistoryClickListener(this, searchStr, 0));
                } else {
                    deleteImage.setVisibility(View.GONE);
                }
                recentSearches.setOnClickListener(new SearchHistoryClickListener(this, searchStr, 1));
                container.addView(recentSearches);
            }
        } else if (viewHolder instanceof SearchResultViewHolder) {
            int TRENDING_START_INDEX;
            TRENDING_START_INDEX = hasRecentSearches?2:0;
            // Only trending positions are bound: 3 to 8 with history and six items, 1 to 6 without
            // history. VIEW_TYPE_TRENDING rows past the default title end here.
            if (position <= TRENDING_START_INDEX || position >= TRENDING_START_INDEX+items.size()+ 1) {
                SearchSuggestionAdapter.LOG.debug("onBindViewHolder > not trending position");
                return;
            }
            SearchResultViewHolder resultViewHolder = (SearchResultViewHolder) viewHolder;
            View categoryView = resultViewHolder.categoryView;
            TextView titleView = resultViewHolder.titleView;
            AspectRatioImageView thumbnail = resultViewHolder.thumbnail;
            ViewGroup container = resultViewHolder.container;
            TextView episodesView = resultViewHolder.episodesView;
            // rank is the 1-based position inside the trending section and itemIndex the 0-based
            // list index; with history, position 3 gives rank 1 and index 0.
            int rank = position - SUGGESTION_TITLE;
            int itemIndex = rank - 1;
            titleView.setBackgroundTintList(ContextCompat.getColorStateList(this.dramaSearchActivity, R.color.transparent));
            thumbnail.setBackgroundTintList(ContextCompat.getColorStateList(this.dramaSearchActivity, R.color.transparent));
            episodesView.setVisibility(View.VISIBLE);
            if (container != null) {
                // Category chips are only rebuilt for a loaded item. At most the first two ids are
                // shown, fewer when getIds() is shorter.
                if (items.get(itemIndex) != null) {
                    ContentItem SUGGESTION_TITLE1 = (ContentItem) items.get(itemIndex);
                    List categories = SUGGESTION_TITLE1.getIds();
                    container.removeAllViews();

                    for (int i = 0; i < 2; ++i) {
                        if (i <= categories.size() - 1) {
                            View categoryLayout = LayoutInflater.from(this.dramaSearchActivity).inflate(R.layout.dr_item_brief_search_result_category, container, false);
                            TextView categoryTextView = categoryLayout.findViewById(R.id.tv_category_str);
                            String catName = ((BlockInfo) categories.get(i)).getName();
                            categoryTextView.setText(DramaUiUtils.capitalizeFirst(catName));
                            container.addView(categoryLayout);
                        }
                    }
                }
                container.setBackgroundTintList(ContextCompat.getColorStateList(this.dramaSearchActivity, R.color.transparent));
            }

            // From here the item is read without a null check, so this row must only bind once its
            // entry is loaded.
            ContentItem SUGGESTION_TITLE2 = (ContentItem) items.get(itemIndex);
            titleView.setText(SUGGESTION_TITLE2.getName());
            String rankText;
            // Ranks 1 to 3 get gradient digits, each with its own color pair; later ranks show the
            // plain number.
            if (rank == 1) {
                rankText = String.valueOf(rank);
                episodesView.setText(DramaUiUtils.buildGradientText(LocaleUtils.getDefaultTextSizePx(), rankText, "#FF3C56", "#FFA1AA"));
            } else if (rank == 2) {
                rankText = String.valueOf(rank);
                episodesView.setText(DramaUiUtils.buildGradientText(LocaleUtils.getDefaultTextSizePx(), rankText, "#FE5C33", "#FFBA92"));
            } else if (rank == 3) {
                rankText = String.valueOf(rank);
                episodesView.setText(DramaUiUtils.buildGradientText(LocaleUtils.getDefaultTextSizePx(), rankText, "#FEBA33", "#FFEB92"));
            } else {
                episodesView.setText(String.valueOf(rank));
            }

            if (SUGGESTION_TITLE2.hasChanged()) {
                categoryView.setVisibility(View.VISIBLE);
            } else {
                categoryView.setVisibility(View.GONE);
            }

            ContentItem item = (ContentItem) this.items.get(itemIndex);
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, used with the single-span grid layout.
            thumbnail.getLayoutParams().width =
                    this.spanCount == 1 ? -1 : LocaleUtils.dpToPx(72.0F);
            Orientation orientation = Orientation.VERTICAL;
            DramaUiUtils.applyAspectRatio(thumbnail, orientation);
            DramaUiUtils.loadThumbnail(this.dramaSearchActivity, thumbnail, item);
            // The click carries the 0-based itemIndex and code 2 to ClickDispatcher.
            resultViewHolder.itemView.setOnClickListener(new ClickDispatcher(this, itemIndex, 2));
        } else if (viewHolder instanceof BlankViewHolder) {
            // Loading and category placeholders have nothing to bind; both branches only log.
            SearchSuggestionAdapter.LOG.debug("onBindViewHolder > suggestion loading view holder");
        }else if (viewHolder instanceof EmptyViewHolder) {
            SearchSuggestionAdapter.LOG.debug("onBindViewHolder > category view holder");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull
            ViewGroup viewGroup,
            int viewType
    ) {
        // Each case looks up its child views once, so binding only reads fields.
        switch (viewType) {
            case VIEW_TYPE_TITLE:
                View rootView = ListUtils.inflate(viewGroup, R.layout.item_search_title, viewGroup, false);
                ExpandableViewHolder searchTitleViewHolder = new ExpandableViewHolder(rootView);
                searchTitleViewHolder.titleView = rootView.findViewById(R.id.tv_title);
                searchTitleViewHolder.collapsedView = rootView.findViewById(R.id.iv_inline_button);
                searchTitleViewHolder.expandedView = rootView.findViewById(R.id.ll_double_confirm_delete);
                searchTitleViewHolder.summaryView = rootView.findViewById(R.id.tv_clear_all);
                searchTitleViewHolder.countView = rootView.findViewById(R.id.tv_done_delete);
                return searchTitleViewHolder;
            case VIEW_TYPE_SUGGESTION_SEARCH:
                View searchView = ListUtils.inflate(viewGroup, R.layout.dr_item_search_recent_searches, viewGroup, false);
                TagsViewHolder tagsViewHolder = new TagsViewHolder(searchView);
                tagsViewHolder.tagsLayout = searchView.findViewById(R.id.fbl_container);
                return tagsViewHolder;
            case VIEW_TYPE_TRENDING:
                // spanCount 1 inflates the grid layout and any other count the list layout; both
                // are searched for the same five ids.
                View itemView = spanCount == 1 ?
                        LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dr_item_hot_search_grid, viewGroup, false)
                        : LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dr_item_hot_search_list, viewGroup, false);

                SearchResultViewHolder searchResultViewHolder = new SearchResultViewHolder(itemView);
                searchResultViewHolder.container = itemView.findViewById(R.id.ll_category_container);
                searchResultViewHolder.thumbnail = itemView.findViewById(R.id.iv_thumbnail);
                searchResultViewHolder.titleView = itemView.findViewById(R.id.tv_title);
                searchResultViewHolder.episodesView = itemView.findViewById(R.id.tv_no);
                searchResultViewHolder.categoryView = itemView.findViewById(R.id.tv_dubbed);
                return searchResultViewHolder;
            case VIEW_TYPE_TRENDING_LOADING:
                return new BlankViewHolder (ListUtils.inflate(viewGroup, R.layout.dr_item_hot_search_loading, viewGroup, false));
            // Covers VIEW_TYPE_DEFAULT_CATEGORY and any unlisted type.
            default:
                return new EmptyViewHolder (ListUtils.inflate(viewGroup, R.layout.dr_item_search_category, viewGroup, false));
        }
    }
}
