/*
 * Shows the search screen's quick results as one-line rows of a title and a dubbed badge, and
 * passes a tapped drama to the listener the screen sets. Items must hold DramaItem objects, since
 * each one is cast when its row is bound.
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

import clicks.ResultClickListener;
import model.DramaItem;
import you.drama.shorts.R;

/**
 * Brief results shown while typing: one line a drama.
 */
public class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final DRSearchActivity activity;
    public List items;
    public boolean loading;
    public ResultClickListener listener;

    public ResultAdapter(DRSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // An unset list gives no rows.
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dr_item_brief_search_result, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DramaItem item = (DramaItem) items.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.name);
        // Dubbed dramas show the badge; for others it is removed from the layout.
        view.findViewById(R.id.tv_dubbed).setVisibility(item.dubbed ? View.VISIBLE : View.GONE);
        // The listener is read at tap time, so one set after binding still receives the click;
        // with none set the tap is ignored.
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
    }
}
