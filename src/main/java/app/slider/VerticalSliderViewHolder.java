package app.slider;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One vertical thumbnail page of a top slider; the adapter sets thumbnailView after inflating.
 */
public final class VerticalSliderViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnailView;

    public VerticalSliderViewHolder(View itemView) {
        super(itemView);
    }
}
