// Stand-in for a media player UI internal (renamed; the served media3-ui has other names): a row of
// the overlay controls' settings list.
package app.click;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import you.drama.shorts.R;

public final class OverlayItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;

    public OverlayItemViewHolder(OverlayControlView owner, View view) {
        super(view);
        titleView = (TextView) view.findViewById(R.id.exo_main_text);
        subtitleView = (TextView) view.findViewById(R.id.exo_sub_text);
        iconView = (ImageView) view.findViewById(R.id.exo_icon);
    }
}
