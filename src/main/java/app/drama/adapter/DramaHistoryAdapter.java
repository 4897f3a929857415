/*
 * Fills the content, ad and footer hooks of NativeAdRecycleViewAdapter for a watch-history list.
 * Each history row shows a drama's title, current-of-total episode text, play percentage and
 * progress bar. It also shows a thumbnail whose width follows displayMode. The delete button gets
 * a HistoryItemClickListener with type 0 and the row itself one with type 1. The footer always
 * shows the no-more-data text.
 */
package app.drama.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telterel.activities.DRHistoryActivity;
import com.welvelix.common.ui.view.AspectRatioImageView;
import com.welvelix.common.ui.view.HorizontalProgressBar;

import java.util.List;

import app.content.model.ContentItem;
import app.content.model.Orientation;
import views.ListUtils;
import app.nativead.adapter.AdItemViewHolder;
import app.nativead.adapter.NativeAdRecycleViewAdapter;
import ads.helpers.StringUtils;
import app.ui.events.HistoryActivityListener;
import app.util.LocaleUtils;
import drama.ui.DramaUiUtils;
import you.drama.shorts.R;

public final class DramaHistoryAdapter extends NativeAdRecycleViewAdapter {

    /**
     * ContentItem entries; null counts as zero content rows.
     */
    public List dramas;
    public HistoryActivityListener presenter;
    /**
     * Picks the thumbnail width in bindContentViewHolder; the constructor sets it to VERTICAL.
     */
    public Orientation displayMode;
    public final DRHistoryActivity activity;

    public DramaHistoryAdapter(DRHistoryActivity activity) {
        displayMode = Orientation.VERTICAL;
        this.activity = activity;
        // Stable ids mean each id must stay the same for the same row; getContentItemId derives it
        // from the drama id's hashCode.
        setHasStableIds(true);
    }

    @Override
    public final int getContentItemCount() {
        return dramas == null ? 0 : dramas.size();
    }

    @Override
    public final long getContentItemId(int position) {
        // Positions outside the list, or a null list, give -1.
        return dramas != null && position >= 0 && position < dramas.size() ?
                ((ContentItem) dramas.get(position)).getId().hashCode() : -1L;
    }

    @Override
    public final int getContentItemViewType() {
        return 1;
    }

    @Override
    public final void bindFooterViewHolder(RecyclerView.ViewHolder holder) {
        ((LoadingFooterViewHolder) holder).loadingText.setText(R.string.dr_no_more_data);
    }

    @Override
    public final void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryItemViewHolder viewHolder = (HistoryItemViewHolder) holder;
        ContentItem drama = (ContentItem) dramas.get(position);
        TextView title = viewHolder.title;
        HorizontalProgressBar progressBar = viewHolder.progressBar;
        TextView episodesText = viewHolder.episodesText;
        AspectRatioImageView thumbnail = viewHolder.thumbnail;
        title.setText(drama.getName());
        // When the rank field is -1, the current episode falls back to getRank(), the same value
        // used as the total below.
        int currentEpisode = drama.rank == -1 ? drama.getRank() : drama.rank;
        if (drama.hasChanged()) {
            // Episode 0 is shown as 1 here and in both progress values. The dubbed string variant
            // is used when hasChanged() is true.
            String label = activity.getString(R.string.current_episode_slash_total_dubbed, (Object) (currentEpisode == 0 ? Integer.valueOf(1) : Integer.valueOf(currentEpisode)), drama.getRank());
            SpannableString spannableString = new SpannableString(label);
            // Colors the text from two characters after the "·" to the end.
            spannableString.setSpan(new ForegroundColorSpan(activity.getColor(R.color.primary_color)), label.indexOf("\u00b7") + 2, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            episodesText.setText(spannableString);
        } else {
            episodesText.setText(activity.getString(R.string.current_episode_slash_total, (Object) (currentEpisode == 0 ? Integer.valueOf(1) : Integer.valueOf(currentEpisode)), drama.getRank()));
        }

        StringBuilder builder = new StringBuilder();
        // Float ratio times 100, truncated by the int cast: episode 5 of 12 gives 41.67, passed on
        // as 41.
        String safePercent = StringUtils.formatPercent((int) (((float) (currentEpisode == 0 ? 1 : currentEpisode) / (float) drama.getRank()) * 100.0F), "%", builder);
        viewHolder.playPercent.setText(safePercent);
        if (displayMode == Orientation.HORIZONTAL) {
            // 112 dp wide in HORIZONTAL mode and 63 dp otherwise; applyAspectRatio then applies
            // the ratio for that same mode.
            thumbnail.getLayoutParams().width = LocaleUtils.dpToPx(112.0F);
        } else {
            thumbnail.getLayoutParams().width = LocaleUtils.dpToPx(63.0F);
        }
        DramaUiUtils.applyAspectRatio(thumbnail, this.displayMode);
        DramaUiUtils.loadThumbnail(this.activity, thumbnail, drama);
        // Type 0 runs the delete path of HistoryItemClickListener; the row click below uses type
        // 1, which opens the drama.
        viewHolder.deleteButton.setOnClickListener(new HistoryItemClickListener(this, drama, 0));
        progressBar.setUseRoundRect(true);
        // Integer arithmetic gives the same truncation as the percent text: 5 * 100 / 12 = 41.
        // getRank() must be non-zero, or this division throws ArithmeticException.
        progressBar.setProgress((currentEpisode == 0 ? 1 : currentEpisode) * 100 / drama.getRank());
        holder.itemView.setOnClickListener(new HistoryItemClickListener(this, drama, 1));
    }

    @Override
    public final AdViewHolder createAdViewHolder(ViewGroup parent) {
        return new AdViewHolder(ListUtils.inflate(parent, R.layout.item_telterel_list_ad, parent, false), 1);
    }

    @Override
    public final app.nativead.adapter.AdViewHolder createFooterViewHolder(ViewGroup parent) {
        View inflate = ListUtils.inflate(parent, R.layout.item_telterel_bottom_loading, parent, false);
        LoadingFooterViewHolder footerViewHolder = new LoadingFooterViewHolder(inflate);
        // tv_loading is bound here so bindFooterViewHolder can set its text.
        footerViewHolder.loadingText = inflate.findViewById(R.id.tv_loading);
        return footerViewHolder;
    }

    @Override
    public final AdItemViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        // Every view field of HistoryItemViewHolder is looked up once here, and
        // bindContentViewHolder reads them without null checks.
        View inflate = ListUtils.inflate(parent, R.layout.dr_item_history, parent, false);
        HistoryItemViewHolder historyViewHolder = new HistoryItemViewHolder(inflate);
        historyViewHolder.thumbnail = inflate.findViewById(R.id.iv_history_thumbnail);
        historyViewHolder.playPercent = inflate.findViewById(R.id.tv_play_progress_percent);
        historyViewHolder.title = inflate.findViewById(R.id.tv_history_title);
        historyViewHolder.episodesText = inflate.findViewById(R.id.tv_current_episodes);
        historyViewHolder.progressBar = inflate.findViewById(R.id.hpb_play_progress);
        historyViewHolder.deleteButton = inflate.findViewById(R.id.iv_history_delete);
        return historyViewHolder;
    }
}
