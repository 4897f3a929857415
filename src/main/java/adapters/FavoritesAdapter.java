/*
 * Binds the favourites screen's drama list to a grid, with item cells first and a single footer
 * cell after them only when showFooter is set. The screen sets items, editMode and showFooter and
 * supplies the itemListener, which gets each cell's click and long click. The adapter itself never
 * changes an item's selection. spanCount is read once from the activity when the adapter is built.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telterel.activities.DRFavoritesActivity;

import java.util.List;

import model.DramaItem;
import screen.LayoutUtils;
import ui.FavoriteItemListener;
import you.drama.shorts.R;

/**
 * The favourites grid: one cell a drama (title, episode count, a check mark in edit mode), then
 * a "no more data" footer once showFooter is set.
 */
public class FavoritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;

    public final DRFavoritesActivity activity;
    public final int spanCount;
    public List<DramaItem> items;
    public int extraItemCount;
    public boolean showFooter;
    public boolean editMode;
    public FavoriteItemListener itemListener;

    public FavoritesAdapter(DRFavoritesActivity activity) {
        this.activity = activity;
        this.spanCount = LayoutUtils.getSpanCount(activity);
    }

    @Override
    public int getItemCount() {
        // An empty or unset list yields no cells at all, so the footer never shows alone; with 12
        // items and showFooter set the count is 13.
        if (items == null || items.isEmpty()) {
            return 0;
        }
        return items.size() + (showFooter ? 1 : 0);
    }

    /** The grid has no header row. */
    public boolean isHeader(int position) {
        return false;
    }

    public boolean isFooter(int position) {
        return getItemViewType(position) == TYPE_FOOTER;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the item count is the footer, so with 12 items position 12 is
        // the footer.
        return items != null && position < items.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                viewType == TYPE_ITEM ? R.layout.item_telterel_grid : R.layout.item_telterel_bottom_loading, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        // The footer only shows the no-more-data text and gets no listeners.
        if (getItemViewType(position) == TYPE_FOOTER) {
            ((TextView) view.findViewById(R.id.tv_loading)).setText(R.string.dr_no_more_data);
            return;
        }
        DramaItem item = items.get(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.name);
        ((TextView) view.findViewById(R.id.tv_episodes_count)).setText(activity.getString(R.string.episodes_count, item.episodeCount));
        view.findViewById(R.id.tv_dubbed).setVisibility(item.dubbed ? View.VISIBLE : View.GONE);
        ImageView select = view.findViewById(R.id.iv_select);
        // The check mark shows only in edit mode, and its image follows each item's selected flag,
        // so the screen must rebind a cell after toggling its selection.
        select.setVisibility(editMode ? View.VISIBLE : View.GONE);
        select.setImageResource(item.selected ? R.drawable.dr_icon_selected : R.drawable.dr_icon_unselected_white);
        view.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onItemClick(item);
            }
        });
        // Without a listener a long click returns false, leaving the event unconsumed.
        view.setOnLongClickListener(v -> itemListener != null && itemListener.onItemLongClick(item));
    }
}
