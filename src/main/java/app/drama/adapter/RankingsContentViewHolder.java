/*
 * Caches the views of one ranked row so RankingsContentAdapter can bind rank, title, thumbnail,
 * categories and view count without repeated lookups; clicks go to a listener built from this
 * holder and the number 20.
 */
package app.drama.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.click.MultiClickListener;

import com.welvelix.common.ui.view.AspectRatioImageView;

import you.drama.shorts.R;

public final class RankingsContentViewHolder extends RecyclerView.ViewHolder {
    public final RankingsContentAdapter adapter;
    public final TextView categoriesText;
    /**
     * Shows the 1-based rank; the adapter gives ranks 1 to 3 gradient text.
     */
    public final TextView rankText;
    public final TextView titleText;
    public final AspectRatioImageView thumbnail;
    /**
     * The view count text, icon and mask are hidden by the adapter on every bind.
     */
    public final TextView viewCountText;
    public final ImageView viewCountIcon;
    public final View viewCountMask;

    public RankingsContentViewHolder(RankingsContentAdapter rankingsContentAdapter, View view) {
        super(view);
        this.adapter = rankingsContentAdapter;
        this.rankText = (TextView) view.findViewById(R.id.tv_no);
        this.titleText = (TextView) view.findViewById(R.id.tv_title);
        this.thumbnail = (AspectRatioImageView) view.findViewById(R.id.iv_thumbnail);
        this.categoriesText = (TextView) view.findViewById(R.id.tv_categories);
        this.viewCountText = (TextView) view.findViewById(R.id.tv_view_count);
        this.viewCountIcon = (ImageView) view.findViewById(R.id.iv_view_count);
        this.viewCountMask = view.findViewById(R.id.view_count_mask);
        view.setOnClickListener(new MultiClickListener(this, 20));
    }
}
