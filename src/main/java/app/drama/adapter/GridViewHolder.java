/*
 * Holds the views of one grid card for SectionAdapter's grid mode, looking each up once by id when
 * the holder is built so binding can set them directly.
 */
package app.drama.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.click.MultiClickListener;

import com.welvelix.common.ui.view.AspectRatioImageView;

import you.drama.shorts.R;

public final class GridViewHolder extends RecyclerView.ViewHolder {
    public final SectionAdapter adapter;
    public final View propertiesLayout;
    public final TextView episodesText;
    public final TextView dotText;
    public final TextView dubbedText;
    /**
     * Same view as itemView; SectionAdapter resizes it to 90dp on every bind.
     */
    public final View rootView;
    public final AspectRatioImageView thumbnail;
    public final TextView titleText;

    public GridViewHolder(SectionAdapter sectionAdapter, View view) {
        super(view);
        this.adapter = sectionAdapter;
        this.rootView = view;
        this.titleText = (TextView) view.findViewById(R.id.tv_title);
        this.episodesText = (TextView) view.findViewById(R.id.tv_episodes_count);
        this.thumbnail = (AspectRatioImageView) view.findViewById(R.id.iv_thumbnail);
        TextView textView = (TextView) view.findViewById(R.id.tv_category);
        this.dotText = (TextView) view.findViewById(R.id.tv_dot);
        this.dubbedText = (TextView) view.findViewById(R.id.tv_dubbed);
        this.propertiesLayout = view.findViewById(R.id.ll_properties);
        // The click listener is built from this holder and the number 19; the sibling holders pass
        // 18, 20 and 21 instead.
        view.setOnClickListener(new MultiClickListener(this, 19));
    }
}
