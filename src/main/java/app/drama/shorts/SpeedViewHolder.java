/*
 * Row holder that keeps its adapter and speed label, and routes clicks anywhere on the row to a
 * ClickDispatcher created with this holder and code 17.
 */
package app.drama.shorts;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.drama.adapter.SectionAdapter;
import app.ui.clicks.ClickDispatcher;

import you.drama.shorts.R;

public final class SpeedViewHolder extends RecyclerView.ViewHolder {
    public final SectionAdapter presenter;
    public final TextView speedText;

    public SpeedViewHolder(SectionAdapter presenter, View view) {
        super(view);
        this.presenter = presenter;
        this.speedText = (TextView) view.findViewById(R.id.tv_speed);
        view.setOnClickListener(new ClickDispatcher(this, 17));
    }
}
