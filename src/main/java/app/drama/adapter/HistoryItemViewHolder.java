/*
 * Plain holder for one history row. Every field starts null and is filled by
 * DramaHistoryAdapter.createContentViewHolder before bindContentViewHolder reads it.
 */
package app.drama.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelix.common.ui.view.AspectRatioImageView;
import com.welvelix.common.ui.view.HorizontalProgressBar;

import app.nativead.adapter.AdItemViewHolder;

public final class HistoryItemViewHolder extends AdItemViewHolder {

    public AspectRatioImageView thumbnail;
    public TextView playPercent;
    public TextView title;
    public TextView episodesText;
    public HorizontalProgressBar progressBar;
    public ImageView deleteButton;

    public HistoryItemViewHolder(View view) {
        super(view);
    }
}
