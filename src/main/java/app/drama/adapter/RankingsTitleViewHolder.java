/*
 * Holds the label of one rankings tab for SectionAdapter's title mode, where the label's
 * background tint marks the selected tab; clicks use a listener built from this holder and 21.
 */
package app.drama.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.click.MultiClickListener;

import you.drama.shorts.R;

public final class RankingsTitleViewHolder extends RecyclerView.ViewHolder {
    public final SectionAdapter adapter;
    public final TextView nameText;

    public RankingsTitleViewHolder(SectionAdapter sectionAdapter, View view) {
        super(view);
        this.adapter = sectionAdapter;
        this.nameText = (TextView) view.findViewById(R.id.tv_name);
        view.setOnClickListener(new MultiClickListener(this, 21));
    }
}
