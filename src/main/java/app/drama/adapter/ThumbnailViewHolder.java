/*
 * Holds one search-result thumbnail row. The constructor resolves the image, title, label area and
 * dubbed views once and wires the row click. The listener receives the holder itself with code 15,
 * and the owning BriefSearchResultAdapter stays reachable through owner.
 */
package app.drama.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.click.MultiClickListener;

import com.welvelix.common.ui.view.AspectRatioImageView;

import you.drama.shorts.R;

public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {

    public final AspectRatioImageView thumbnailView;
    public final TextView titleView;
    public final LinearLayout labelArea;
    public final TextView dubbedView;
    public final BriefSearchResultAdapter owner;

    public ThumbnailViewHolder(BriefSearchResultAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        this.thumbnailView = (AspectRatioImageView) itemView.findViewById(R.id.iv_thumbnail);
        this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
        this.labelArea = (LinearLayout) itemView.findViewById(R.id.label_area);
        this.dubbedView = (TextView) itemView.findViewById(R.id.tv_dubbed);
        // The listener is attached once per holder, not on each bind, so it applies to whatever
        // item the holder currently shows.
        itemView.setOnClickListener(new MultiClickListener(this, 15));
    }
}
