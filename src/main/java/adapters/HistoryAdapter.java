/*
 * Binds watch-history rows to a list, each row a HistoryItem pairing a cached drama record with
 * the episode last played. setItems swaps the whole list and redraws everything, and a single
 * footer cell may follow the rows. A tap on a row goes straight to the player, and the delete icon
 * asks the history screen's presenter to remove that drama. For that reason the adapter must be
 * given a DRHistoryActivity as its context.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telterel.activities.DRHistoryActivity;
import com.welvelix.common.ui.view.HorizontalProgressBar;

import java.util.ArrayList;

import app.content.model.ContentRecord;
import app.util3.AppUtils;
import contract.HistoryPresenter;
import you.drama.shorts.R;

/**
 * Rows of the watch history: title, episode reached of the total and the share watched; a "no
 * more data" footer follows the rows once showFooter is set.
 */
public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;

    /** Hears the rows of the list. */
    public interface HistoryItemListener {
    }

    /** One history row: the cached drama and the episode last played. */
    public static final class HistoryItem {
        public final ContentRecord drama;
        public final int episode;

        public HistoryItem(ContentRecord drama, int episode) {
            this.drama = drama;
            this.episode = episode;
        }
    }

    public final Context context;
    public ArrayList items;
    public boolean showFooter;
    public HistoryItemListener listener;

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // No items means no cells, footer included; otherwise the footer adds one cell when
        // showFooter is set.
        if (items == null || items.isEmpty()) {
            return 0;
        }
        return items.size() + (showFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Reads items without a null check; RecyclerView only asks for positions below
        // getItemCount, which is 0 while items is unset.
        return position < items.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(viewType == TYPE_ITEM ? R.layout.dr_item_history : R.layout.item_telterel_bottom_loading, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (getItemViewType(position) == TYPE_FOOTER) {
            ((TextView) view.findViewById(R.id.tv_loading)).setText(R.string.dr_no_more_data);
            return;
        }
        HistoryItem item = (HistoryItem) items.get(position);
        // The record's rank is used as the episode total, floored at 1 so the percentage below
        // never divides by zero.
        int total = Math.max(item.drama.rank, 1);
        ((TextView) view.findViewById(R.id.tv_history_title)).setText(item.drama.coverUrl);
        ((TextView) view.findViewById(R.id.tv_current_episodes)).setText(context.getString(
                item.drama.changed ? R.string.current_episode_slash_total_dubbed : R.string.current_episode_slash_total,
                item.episode, item.drama.rank));
        // Integer percent, truncated: episode 3 of 8 gives 300 / 8 = 37.
        int percent = item.episode * 100 / total;
        ((TextView) view.findViewById(R.id.tv_play_progress_percent)).setText(percent + "%");
        HorizontalProgressBar progressBar = view.findViewById(R.id.hpb_play_progress);
        // Rounded ends are turned on at every bind, before the progress is set.
        progressBar.setUseRoundRect(true);
        progressBar.setProgress(percent);
        // A tap plays the drama; the delete icon removes its entry (the history rows' roles in HistoryItemClickListener)
        String dramaId = item.drama.itemId;
        view.setOnClickListener(v -> AppUtils.playDramaById(context, dramaId, "history"));
        // The delete path casts the context to DRHistoryActivity, so this adapter only works
        // inside the history screen.
        view.findViewById(R.id.iv_history_delete).setOnClickListener(
                v -> ((HistoryPresenter) ((DRHistoryActivity) context).presenter.getPresenter()).removeHistoryItem(dramaId));
    }
}
