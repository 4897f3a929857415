/*
 * Holds the title, episode count, thumbnail, category, dot and dubbed views of one item row,
 * looked up once by id when the holder is built. It also keeps the ShortsAdapter that owns it. The
 * whole row view gets a MultiClickListener built with this holder and code 17.
 */
package app.drama.adapter;

import android.view.View;
import android.widget.TextView;

import com.welvelix.common.ui.view.AspectRatioImageView;

import app.click.MultiClickListener;
import app.nativead.adapter.AdItemViewHolder;
import you.drama.shorts.R;

public class DramaItemViewHolder extends AdItemViewHolder {


    public final ShortsAdapter host;
    public final TextView title;
    public final TextView episodesCount;
    public final AspectRatioImageView thumbnail;
    public final TextView category;
    public final TextView dot;
    public final TextView dubbed;

    public DramaItemViewHolder(ShortsAdapter host, View view) {
        super(view);
        this.host = host;
        this.title = view.findViewById(R.id.tv_title);
        this.episodesCount = view.findViewById(R.id.tv_episodes_count);
        this.thumbnail = view.findViewById(R.id.iv_thumbnail);
        this.category = view.findViewById(R.id.tv_category);
        this.dot = view.findViewById(R.id.tv_dot);
        this.dubbed = view.findViewById(R.id.tv_dubbed);
        view.setOnClickListener(new MultiClickListener(this, 17));
    }
}
