package app.nativead.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base ViewHolder for the footer item of {@link NativeAdRecycleViewAdapter}.
 */
public abstract class AdViewHolder extends RecyclerView.ViewHolder {

    /**
     * Creates a new {@code AdViewHolder} wrapping the given item view.
     *
     * @param itemView the root view inflated for this holder
     */
    public AdViewHolder(View itemView) {
        // The adapter binds every holder of this type with bindFooterViewHolder, unless it is a
        // NativeAdViewHolder or a TopSliderViewHolder.
        super(itemView);
    }
}
