package app.slider;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One horizontal thumbnail page of a top slider; the adapter sets thumbnailView after inflating.
 */
public final class HorizontalSliderViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnailView;

    public HorizontalSliderViewHolder(View itemView) {
        super(itemView);
    }
}
