/*
 * Holds the title, subtitle and icon views of one inflated row, found by resource id once at
 * construction, plus the PlayerControlView passed in by the caller.
 */
package app.animation.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import you.drama.shorts.R;

public final class TextIconViewHolder extends RecyclerView.ViewHolder {
    public final PlayerControlView adapter;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;

    /**
     * When rw.r_2.a is below 26, the row is
     * made focusable explicitly.
     */
    public TextIconViewHolder(PlayerControlView adapter, View view) {
        super(view);
        this.adapter = adapter;
        if (rw.r_2.a < 26) {
            view.setFocusable(true);
        }
        // findViewById yields null for an id the layout lacks, so these fields can be null.
        titleView = (TextView) view.findViewById(R.id.exo_main_text);
        subtitleView = (TextView) view.findViewById(R.id.exo_sub_text);
        iconView = (ImageView) view.findViewById(R.id.exo_icon);
    }
}
