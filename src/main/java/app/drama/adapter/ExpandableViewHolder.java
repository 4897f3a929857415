/*
 * Holds the views of a row that has a collapsed and an expanded form. The constructor looks up
 * none of them, so every field is null until the creating code assigns it.
 */
package app.drama.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ExpandableViewHolder extends RecyclerView.ViewHolder {

    public ImageView collapsedView;
    public LinearLayout expandedView;
    public TextView summaryView;
    public TextView titleView;
    public TextView countView;

    public ExpandableViewHolder(View view) {
        super(view);
    }
}
