/*
 * Shows full search results as grid cells that open the player when tapped. While loading is set,
 * it shows placeholder cells that are never bound with data. The loading flag decides the view
 * type of every position at once, so the screen must flip it and redraw the whole list together.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telterel.activities.DRSearchActivity;

import java.util.List;

import model.DramaItem;
import player.DramaPlayLauncher;
import you.drama.shorts.R;

/**
 * The grid of full search results; while loading its items are empty dramas, shown as loading
 * cells.
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final DRSearchActivity activity;
    public List items;
    public boolean loading;

    public SearchHistoryAdapter(DRSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the loading placeholder and 1 a result cell; one flag covers every position,
        // so the two never mix.
        return loading ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                viewType == 0 ? R.layout.dr_item_hot_search_loading : R.layout.item_telterel_grid, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Placeholders need no data, so the item at this position is not read.
        if (loading) {
            return;
        }
        DramaItem item = (DramaItem) items.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.name);
        ((TextView) view.findViewById(R.id.tv_episodes_count)).setText(activity.getString(R.string.episodes_count, item.episodeCount));
        view.findViewById(R.id.tv_dubbed).setVisibility(item.dubbed ? View.VISIBLE : View.GONE);
        // The grid layout's selection mark, shared with the favourites grid, is always hidden
        // here.
        view.findViewById(R.id.iv_select).setVisibility(View.GONE);
        // A tap plays the drama, as a search result does (MultiClickListener 15, ClickHandler 6)
        view.setOnClickListener(v -> DramaPlayLauncher.openDrama(activity, item, "user_search"));
    }
}
