/*
 * Holds title, subtitle and badge text views as public fields, which the constructor leaves null.
 */
package app.drama.shorts;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TabViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public TextView badgeView;

    public TabViewHolder(View itemView) {
        super(itemView);
    }
}
