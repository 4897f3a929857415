/*
 * Binds the favorites grid on top of FavoritesAdAdapter, which holds the selection state used
 * here: lock, loadedKeys, pendingKeys, pendingPositions and activityRef. Each content row shows a
 * title, an episode line, the first category label and a thumbnail. In edit mode it also shows a
 * check icon, which is checked when the item id is in loadedKeys. Selection changes are redrawn by
 * notifying rows with the "payload_check" payload, and onBindAdViewHolder answers that by updating
 * only the check icon. Leaving edit mode clears every selection set and asks the activity to
 * refresh its selection state.
 */
package app.drama.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.carousel.LongClickHandler;
import app.click.MultiClickListener;
import app.content.model.BlockInfo;
import app.content.model.ContentItem;
import app.content.model.Orientation;
import app.core3.AppLogger;
import app.nativead.adapter.AdItemViewHolder;
import app.nativead.adapter.FavoritesAdAdapter;
import app.nativead.adapter.FooterViewHolder;
import app.push.TaskAdapter;
import com.telterel.activities.DRFavoritesActivity;
import com.welvelix.common.ui.view.AspectRatioImageView;
import drama.ui.DramaUiUtils;
import event.EventParams;
import views.ListUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import you.drama.shorts.R;

public final class DramaFavoritesAdapter extends FavoritesAdAdapter {

    public static final AppLogger LOG = new AppLogger("DRFavoritesAdapter");
    public final DRFavoritesActivity activity;
    public EventParams activityRef2;
    /**
     * ContentItem list for the content rows; getDataCount treats null as zero rows.
     */
    public ArrayList items;
    /**
     * Read on every bind and on every "payload_check" update; exitEditMode resets it to false.
     */
    public boolean inEditMode = false;
    /**
     * Passed to the aspect-ratio helper for each thumbnail; the constructor sets it to VERTICAL.
     */
    public Orientation layoutMode;

    public DramaFavoritesAdapter(DRFavoritesActivity activity) {
        this.activity = activity;
        this.layoutMode = Orientation.VERTICAL;
        // Stable ids keep row views matched to items across data changes; content rows get their
        // ids from getContentItemId.
        setHasStableIds(true);
    }

    @Override
    public final int getDataCount() {
        ArrayList<ContentItem> items = this.items;
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public final long getContentItemId(int position) {
        // Derived from the id string's hashCode, so a row keeps the same id for as long as its
        // item id stays the same.
        return ((ContentItem) items.get(position)).getId().hashCode();
    }

    @Override
    public final int getContentItemViewType() {
        return 1;
    }

    @Override
    public final void bindFooterViewHolder(RecyclerView.ViewHolder holder) {
        ((LoadingViewHolder) holder).loadingText.setText(R.string.dr_no_more_data);
    }

    @Override
    public final void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Context context = this.activity;
        DramaGridViewHolder2 viewHolder = (DramaGridViewHolder2) holder;
        ContentItem item = (ContentItem) items.get(position);
        TextView title = viewHolder.titleView;
        AspectRatioImageView thumb = viewHolder.thumbnail;
        TextView category = viewHolder.categoryView;
        TextView episodes = viewHolder.episodesView;
        ImageView checkIcon = viewHolder.selectIcon;
        title.setText(item.getName());
        if (item.hasChanged()) {
            int mRank = item.rank;
            // A rank of -1 falls back to getRank(). For example, rank 5 with getRank() 40 formats
            // 5 and 40, while rank -1 formats 40 and 40.
            int currentEpisode = mRank == -1 ? item.getRank() : mRank;
            String template = context.getString(R.string.current_episode_slash_total_dubbed, currentEpisode, Integer.valueOf(item.getRank()));
            SpannableString spannable = new SpannableString(template);
            // Coloring starts two characters past the first "·" of the formatted text and runs to
            // its end, so only the tail after the separator is tinted.
            int coloredStart = template.indexOf("·") + 2;
            int coloredEnd = template.length();
            spannable.setSpan(new ForegroundColorSpan(context.getColor(R.color.primary_color)), coloredStart, coloredEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            episodes.setText(spannable);
        } else {
            int mRank = item.rank;
            int currentEpisode = mRank == -1 ? item.getRank() : mRank;
            episodes.setText(context.getString(R.string.current_episode_slash_total, currentEpisode, item.getRank()));
        }
        if (this.inEditMode) {
            LOG.debug("onBindDataViewHolder, mIsInEditMode: true, dataPosition: " + position);
            checkIcon.setVisibility(View.VISIBLE);
            String id = item.getId();
            boolean isSelected;
            // loadedKeys is read under lock, because clearSelections changes it under the same
            // lock.
            synchronized (this.lock) {
                isSelected = this.loadedKeys.contains(id);
            }
            if (isSelected) {
                checkIcon.setImageResource(R.drawable.dr_icon_selected);
            } else {
                checkIcon.setImageResource(R.drawable.dr_icon_unselected_white);
            }
        } else {
            // Outside edit mode the icon is hidden entirely, not just shown as unchecked.
            checkIcon.setVisibility(View.GONE);
        }
        List<BlockInfo> ids = item.getIds();
        // Only the first category is shown; with no categories the label is hidden.
        if (!ids.isEmpty()) {
            category.setVisibility(View.VISIBLE);
            DramaUiUtils.setTextWrapped(category,DramaUiUtils.capitalizeFirst(ids.get(0).getName()));
        } else {
            category.setVisibility(View.GONE);
        }
        DramaUiUtils.applyAspectRatio(thumb, this.layoutMode);
        DramaUiUtils.loadThumbnail(context, thumb, item);
    }

    @Override
    public final void onBindAdViewHolder(AdItemViewHolder holder, int position, List payloads) {
        // An empty payload list means a full bind of the row.
        if (payloads.isEmpty()) {
            bindContentViewHolder(holder, position);
            return;
        }
        Iterator iterator = payloads.iterator();
        while (iterator.hasNext()) {
            Object payload = iterator.next();
            // Only "payload_check" is handled, and it changes just the check icon; any other
            // payload is ignored and the rest of the row stays as it was.
            if (payload.equals("payload_check")) {
                // The cast matches the type that createContentViewHolder builds for content rows.
                DramaGridViewHolder2 viewHolder = (DramaGridViewHolder2) holder;
                LOG.debug("onBindDataViewHolder with payloads, mIsInEditMode: " +
                        this.inEditMode + ", dataPosition: " + position);

                if (this.inEditMode) {
                    ImageView checkIcon = viewHolder.selectIcon;
                    checkIcon.setVisibility(View.VISIBLE);
                    String videoId = ((ContentItem) this.items.get(position)).getId();
                    boolean isSelected;
                    synchronized (this.lock) {
                        isSelected = this.loadedKeys.contains(videoId);
                    }
                    if (isSelected) {
                        checkIcon.setImageResource(R.drawable.dr_icon_selected);
                    } else {
                        checkIcon.setImageResource(R.drawable.dr_icon_unselected_white);
                    }
                } else {
                    viewHolder.selectIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public final AdViewHolder createAdViewHolder(ViewGroup parent) {
        View inflatedView = ListUtils.inflate(parent, R.layout.item_telterel_list_ad, parent, false);
        // Ad rows in this grid always use AdViewHolder type 0.
        return new AdViewHolder(inflatedView, 0);
    }

    @Override
    public final FooterViewHolder createFooterViewHolder(ViewGroup parent) {
        View view = ListUtils.inflate(parent, R.layout.item_telterel_bottom_loading, parent, false);
        LoadingViewHolder viewHolder = new LoadingViewHolder(view);
        // loadingText is assigned here, after construction, and bindFooterViewHolder relies on it.
        viewHolder.loadingText = (TextView) view.findViewById(R.id.tv_loading);
        return viewHolder;
    }

    @Override
    public final AdItemViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View view = ListUtils.inflate(parent, R.layout.item_telterel_grid, parent, false);
        DramaGridViewHolder2 viewHolder = new DramaGridViewHolder2(view);
        viewHolder.thumbnail = view.findViewById(R.id.iv_thumbnail);
        viewHolder.selectIcon = view.findViewById(R.id.iv_select);
        viewHolder.titleView = view.findViewById(R.id.tv_title);
        viewHolder.episodesView = view.findViewById(R.id.tv_episodes_count);
        viewHolder.categoryView = view.findViewById(R.id.tv_category);
        // Click and long-click listeners are attached once, when the holder is created, not on
        // each bind.
        view.setOnClickListener(new MultiClickListener(viewHolder, 16));
        view.setOnLongClickListener(new LongClickHandler(viewHolder, 3));
        return viewHolder;
    }

    public final void exitEditMode() {
        // The flag is cleared before any redraw, so the payload binds that follow hide every check
        // icon.
        this.inEditMode = false;
        clearSelections();
        notifyItemRangeChanged(0, getItemCount(), "payload_check");
        EventParams ref = this.activityRef2;
        // activityRef2 is optional. When it is null the activity is not asked from here, though
        // clearSelections may already have asked it through activityRef.
        if (ref != null) {
            ((DRFavoritesActivity) ref.owner).refreshSelectionState();
        }

    }

    public final void clearSelections() {
        // All three sets are cleared under one lock, and the activity is told while the lock is
        // still held, so its refresh runs only after all three are empty.
        synchronized (this.lock) {
            this.loadedKeys.clear();
            this.pendingKeys.clear();
            this.pendingPositions.clear();
            TaskAdapter ref = this.activityRef;
            if (ref != null) {
                DRFavoritesActivity activity = (DRFavoritesActivity) ref.target;
                activity.refreshSelectionState();
            }
        }

        // The redraw runs outside the lock, and with "payload_check" each bound row updates only
        // its icon.
        notifyItemRangeChanged(0, getItemCount(), "payload_check");
    }
}
