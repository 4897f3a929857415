/*
 * Lists the search screen's popular dramas with their rank numbers. One loading cell shows until
 * the screen clears loading and supplies items, and a tap hands the drama to the itemListener the
 * screen sets.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telterel.activities.DRSearchActivity;

import java.util.ArrayList;

import model.DramaItem;
import ui.SuggestionClickListener;
import you.drama.shorts.R;

/**
 * The popular dramas of the search screen, numbered; one loading cell until they arrive.
 */
public class SuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final DRSearchActivity activity;
    public ArrayList items;
    /**
     * Starts true so the first draw shows the placeholder before any data arrives.
     */
    public boolean loading = true;
    public SuggestionClickListener itemListener;

    public SuggestionAdapter(DRSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // While loading the count is 1, whatever items holds; afterwards an unset list gives no
        // rows.
        return loading ? 1 : items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return loading ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                viewType == 0 ? R.layout.dr_item_hot_search_loading : R.layout.dr_item_hot_search_list, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The loading cell is static and gets no data or listener.
        if (loading) {
            return;
        }
        DramaItem item = (DramaItem) items.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_no)).setText(String.valueOf(position + 1));
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.name);
        view.findViewById(R.id.tv_dubbed).setVisibility(item.dubbed ? View.VISIBLE : View.GONE);
        // The listener is looked up when tapped; with none set the tap does nothing.
        view.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onItemClick(item);
            }
        });
    }
}
