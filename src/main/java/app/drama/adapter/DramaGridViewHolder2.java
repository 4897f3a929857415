/*
 * Holds the views of one favorites grid cell. DramaFavoritesAdapter.createContentViewHolder fills
 * the fields right after construction, so they are null before that.
 */
package app.drama.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.nativead.adapter.AdItemViewHolder;
import com.welvelix.common.ui.view.AspectRatioImageView;

public final class DramaGridViewHolder2 extends AdItemViewHolder {

    public ImageView selectIcon;
    public TextView categoryView;
    public AspectRatioImageView thumbnail;
    public TextView titleView;
    public TextView episodesView;

    public DramaGridViewHolder2(View view) {
        super(view);
    }
}
