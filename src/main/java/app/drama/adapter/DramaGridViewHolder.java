package app.drama.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.view.AspectRatioImageView;

/**
 * ViewHolder for Drama Search Grid items.
 */
public final class DramaGridViewHolder extends RecyclerView.ViewHolder {

    /**
     * These stay null until DramaAdapter.onCreateViewHolder assigns them after inflating
     * item_telterel_grid.
     */
    public TextView titleView;
    public TextView episodesCountView;
    public AspectRatioImageView thumbnailView;
    public TextView categoryView;
    public TextView dotView;
    public TextView dubbedView;

    public DramaGridViewHolder(View itemView) {
        super(itemView);
    }
}
