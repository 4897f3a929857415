/*
 * Feeds the home list in one of two modes on top of the native-ad adapter base: setData shows a
 * grid of drama cards with an optional carousel header, ads and a footer, while setRankings
 * replaces the whole content with one full-width rankings block. Each setter clears the other
 * mode's fields and calls notifyDataSetChanged, and hasRankings decides which mode the count, id,
 * view type and span methods report. The rankings block nests a horizontal SectionAdapter of tabs
 * over a vertical RankingsContentAdapter, both rebuilt on each bind.
 */
package app.drama.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common2.MultiHandler;
import playback.TaskDispatcher;
import app.core3.AppLogger;
import app.content.model.BlockInfo;
import app.content.model.ContentItem;
import app.content.model.Orientation;
import app.content.model.SlotState;
import app.nativead.adapter.AdItemViewHolder;
import app.nativead.adapter.NativeAdRecycleViewAdapter;
import app.home.CarouselView;
import drama.ui.DramaUiUtils;
import app.util.TextHelper;
import views.ListUtils;

import com.welvelix.common.ui.view.AspectRatioImageView;

import java.util.ArrayList;
import java.util.List;

import you.drama.shorts.R;

public class ShortsAdapter extends NativeAdRecycleViewAdapter {

    public static final AppLogger log = new AppLogger("ShortsAdapter");
    public final Context context;
    /**
     * Only checked for null in bindHeaderViewHolder, where it switches between two ways of filling
     * the carousel.
     */
    public MultiHandler contentLoader;
    public List dramaList;
    /**
     * Set by setData so the next header bind reloads the carousel even if it already has data;
     * cleared by that bind.
     */
    public boolean needsRefresh;
    /**
     * Only its emptiness matters: hasRankings needs it non-empty, but the tabs shown are built in
     * bindContentViewHolder.
     */
    public List rankingTitles;
    public List rankings;
    /**
     * When true, the category label on grid cards is hidden.
     */
    public boolean showCategory;
    public List slides;
    /**
     * Used for the footer threshold and the ad positions in setData; reset to 0 by setRankings.
     */
    public int spanCount;

    public ShortsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getContentItemCount() {
        // In rankings mode the whole content is one item, whatever the list sizes.
        if (hasRankings()) {
            return 1;
        }
        List list = this.dramaList;
        return list == null ? 0 : list.size();
    }

    @Override
    public final long getContentItemId(int i) {
        // The rankings block is a single item with a fixed id
        if (hasRankings()) {
            return 256686845;
        }
        return ((ContentItem) this.dramaList.get(i)).getId().hashCode();
    }

    @Override
    public final int getContentItemViewType() {
        if (hasRankings()) {
            // Type 5 selects the rankings block in createContentViewHolder, which treats every
            // type other than 1 that way.
            return 5;
        }
        return 1;
    }

    @Override
    public final void bindFooterViewHolder(RecyclerView.ViewHolder holder) {
        EmptyFooterViewHolder emptyFooterViewHolder = (EmptyFooterViewHolder) holder;
        // Visibility 0 is VISIBLE and 8 GONE. The text shows only when there are more than
        // spanCount * 2 items: with spanCount 3, 6 items give a footer with hidden text and 7
        // items show it.
        if (this.dramaList.size() > this.spanCount * 2) {
            emptyFooterViewHolder.emptyText.setVisibility(0);
        } else {
            emptyFooterViewHolder.emptyText.setVisibility(8);
        }
        emptyFooterViewHolder.emptyText.setText("\u2e3b  " + this.context.getString(R.string.dr_no_more_data) + "  \u2e3b");
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof DramaItemViewHolder) {
            log.debug("shortsPosition is: " + i);
            DramaItemViewHolder dramaItemViewHolder = (DramaItemViewHolder) holder;
            AspectRatioImageView aspectRatioImageView = dramaItemViewHolder.thumbnail;
            View view = dramaItemViewHolder.dubbed;
            View view2 = dramaItemViewHolder.dot;
            TextView textView = dramaItemViewHolder.category;
            ContentItem contentItem = (ContentItem) this.dramaList.get(i);
            // A null entry is logged and the holder's views are left untouched.
            if (contentItem == null) {
                log.error("ShortsAdapter > onBindViewHolder > drama is null", null);
                return;
            }
            dramaItemViewHolder.title.setText(contentItem.getName());
            dramaItemViewHolder.episodesCount.setText(this.context.getString(R.string.total_episodes_count, Integer.valueOf(contentItem.getRank())));
            if (contentItem.hasChanged()) {
                view2.setVisibility(0);
                view.setVisibility(0);
            } else {
                view2.setVisibility(8);
                view.setVisibility(8);
            }
            // Only the first block's name is used as the category; no blocks leave it empty and
            // hidden.
            List categories = contentItem.getIds();
            String str = "";
            if (!categories.isEmpty()) {
                str = ((BlockInfo) categories.get(0)).getName();
            }
            // The label shows only when showCategory is false and a name exists.
            if (!this.showCategory && !TextUtils.isEmpty(str)) {
                textView.setVisibility(0);
            } else {
                textView.setVisibility(8);
            }
            textView.setMaxLines(2);
            DramaUiUtils.setTextWrapped(textView, TextHelper.capitalize(str));
            DramaUiUtils.applyAspectRatio(aspectRatioImageView, Orientation.VERTICAL);
            DramaUiUtils.loadThumbnail(this.context, aspectRatioImageView, contentItem);
            log.debug("cover url: " + contentItem.getName() + "name: " + contentItem.getCoverUrl());
            return;
        }
        NestedSliderViewHolder nestedSliderViewHolder = (NestedSliderViewHolder) holder;
        RecyclerView recyclerView = nestedSliderViewHolder.bottomRecycler;
        RecyclerView recyclerView2 = nestedSliderViewHolder.topRecycler;
        // Every bind rebuilds both nested lists: a vertical manager and new RankingsContentAdapter
        // for the entries, and a horizontal manager with a mode-1 SectionAdapter for the tabs.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context, 1, false));
        RankingsContentAdapter rankingsContentAdapter = new RankingsContentAdapter(this.context);
        rankingsContentAdapter.listener = new PresenterHolder(this);
        nestedSliderViewHolder.bottomRecycler.setAdapter(rankingsContentAdapter);
        recyclerView2.setLayoutManager(new LinearLayoutManager(this.context, 0, false));
        SectionAdapter sectionAdapter = new SectionAdapter(this.context, 1);
        // Mode 1 never reads items, so it can hold this dispatcher built from this adapter and the
        // rankings adapter.
        sectionAdapter.items = new TaskDispatcher(14, this, rankingsContentAdapter);
        recyclerView2.setAdapter(sectionAdapter);
        // The two tabs are fixed, with the first one selected; rankingTitles is not used for them.
        ArrayList<SlotState> titles = new ArrayList<>();
        titles.add(new SlotState(R.string.most_trending, true));
        titles.add(new SlotState(R.string.top_rated, false));
        sectionAdapter.titles = titles;
        sectionAdapter.notifyDataSetChanged();
        rankingsContentAdapter.rankingItems = this.rankings;
        rankingsContentAdapter.notifyDataSetChanged();
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        TopSliderViewHolder topSliderViewHolder = (TopSliderViewHolder) holder;
        CarouselView slider = topSliderViewHolder.slider;
        // The carousel is only refilled when it has no data or setData asked for a refresh;
        // otherwise it resumes, pairing with the release in onViewRecycled.
        if (!slider.hasData() || this.needsRefresh) {
            this.needsRefresh = false;
            topSliderViewHolder.slider.setCallback(new PresenterHolder(this));
            if (this.contentLoader != null) {
                List list = this.slides;
                // With a loader set, non-empty slides win, else the first five dramas are used.
                if (list != null && !list.isEmpty()) {
                    topSliderViewHolder.slider.setData(this.slides);
                    return;
                } else {
                    topSliderViewHolder.slider.setData(this.dramaList.subList(0, 5));
                    return;
                }
            }
            // Without a loader the first five dramas are taken, fewer when the list is shorter: 3
            // dramas give 3 slides.
            topSliderViewHolder.slider.setData(this.dramaList.subList(0, Math.min(5, this.dramaList.size())));
            return;
        }
        slider.resume();
    }

    @Override
    public final AdViewHolder createAdViewHolder(ViewGroup viewGroup) {
        return new AdViewHolder(ListUtils.inflate(viewGroup, R.layout.item_telterel_list_ad, viewGroup, false), 2);
    }

    @Override
    public final app.nativead.adapter.AdViewHolder createFooterViewHolder(ViewGroup viewGroup) {
        View view = ListUtils.inflate(viewGroup, R.layout.item_telterel_bottom_loading, viewGroup, false);
        EmptyFooterViewHolder emptyFooterViewHolder = new EmptyFooterViewHolder(view);
        emptyFooterViewHolder.emptyText = (TextView) view.findViewById(R.id.tv_loading);
        return emptyFooterViewHolder;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Recycled carousels are released; bindHeaderViewHolder refills or resumes them when bound
        // again.
        if (holder instanceof TopSliderViewHolder) {
            ((TopSliderViewHolder) holder).slider.release();
        }
    }

    @Override
    public AdItemViewHolder createContentViewHolder(ViewGroup viewGroup, int i) {
        if (i != 1) {
            View view = ListUtils.inflate(viewGroup, R.layout.item_telterel_rankings, viewGroup, false);
            NestedSliderViewHolder nestedSliderViewHolder = new NestedSliderViewHolder(view);
            nestedSliderViewHolder.topRecycler = (RecyclerView) view.findViewById(R.id.rv_title);
            nestedSliderViewHolder.bottomRecycler = (RecyclerView) view.findViewById(R.id.rv_content);
            return nestedSliderViewHolder;
        }
        View view2 = ListUtils.inflate(viewGroup, R.layout.item_telterel_grid, viewGroup, false);
        return new DramaItemViewHolder(this, view2);
    }

    @Override
    public TopSliderViewHolder createHeaderViewHolder(ViewGroup viewGroup) {
        return new TopSliderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_telterel_top_slider_vertical_thumbnail, viewGroup, false));
    }

    @Override
    public final boolean hasFooter() {
        List list = this.dramaList;
        // A footer exists once there are at least spanCount * 2 items; bindFooterViewHolder
        // decides whether its text shows.
        return list != null && list.size() >= this.spanCount * 2;
    }

    @Override
    public final boolean hasHeader() {
        List list = this.slides;
        // The header exists only with non-empty slides, even though the carousel can fall back to
        // dramas.
        return list != null && !list.isEmpty();
    }

    /** Ad rows and the rankings block take the whole row. */
    public final boolean isFullSpanPosition(int position) {
        // Because hasRankings ignores position, in rankings mode this is true for every position.
        return isAdPosition(position) || hasRankings();
    }

    public final boolean isShowingEmptyView() {
        return getContentItemCount() == 0;
    }

    public final boolean hasRankings() {
        List list = this.rankings;
        if (list != null && !list.isEmpty()) {
            List titles = this.rankingTitles;
            if (titles != null && !titles.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public void setData(List dataList, List list, int spanCount, boolean showAds, boolean showCategory) {
        String m = "setData, dataList size: " + dataList.size() + ", slidesList size: " + list.size() + ", spanCount: " + spanCount + ", showAds: " + showAds + ", showCategory: " + showCategory;
        log.debug(m);
        // All mode fields are cleared first, then the new grid data is stored, so no rankings
        // state survives.
        this.rankings = null;
        this.rankingTitles = null;
        this.slides = null;
        this.spanCount = 0;
        this.showCategory = false;
        this.firstAdPosition = -1;
        this.adFrequency = 0;
        this.dramaList = dataList;
        // Always true here, forcing the next header bind to reload the carousel.
        this.needsRefresh = !false;
        this.slides = list;
        this.spanCount = spanCount;
        this.showCategory = showCategory;

        if (showAds) {
            // hasHeader reads slides, so slides must be stored before this call. The first
            // argument is spanCount * 2 plus one when a header exists, the second spanCount * 6 +
            // 1; spanCount 3 with a header gives 7 and 19.
            configureAds((hasHeader() ? 1 : 0) + (spanCount * 2), (spanCount * 6) + 1, "N_HomeTab");
        } else {
            this.firstAdPosition = -1;
            this.adFrequency = 0;
        }

        notifyDataSetChanged();
    }

    public void setRankings(List list, List list2) {
        // Clears grid, header, ad and category state so only rankings remain; hasRankings then
        // drives counts and view types.
        this.dramaList = null;
        this.slides = null;
        this.spanCount = 0;
        this.showCategory = false;
        this.firstAdPosition = -1;
        this.adFrequency = 0;
        this.rankings = list;
        this.rankingTitles = list2;
        notifyDataSetChanged();
    }
}
