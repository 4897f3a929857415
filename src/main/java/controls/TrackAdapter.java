/*
 * Shows each entry of trackNames as a bare TextView row. The list is read live, so a change shows
 * only after the adapter is notified of it.
 */
package controls;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

/**
 * The track choices of the playback controls' settings popup.
 */
public class TrackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Cancellable owner;
    /**
     * Row order is list order; position in onBindViewHolder indexes it directly.
     */
    public final List<String> trackNames = new ArrayList<>();

    public TrackAdapter(Cancellable owner) {
        this.owner = owner;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(trackNames.get(position));
    }

    @Override
    public int getItemCount() {
        return trackNames.size();
    }
}
