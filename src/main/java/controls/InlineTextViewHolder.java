package controls;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.clicks.ClickDispatcher;

import you.drama.shorts.R;

/** A row of the controls' settings list with a title, a subtitle and an icon; a click opens the row's list. */
public final class InlineTextViewHolder extends SettingsViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;

    public InlineTextViewHolder(Cancellable owner, View view) {
        super(owner, view);
        titleView = (TextView) view.findViewById(R.id.exo_main_text);
        subtitleView = (TextView) view.findViewById(R.id.exo_sub_text);
        iconView = (ImageView) view.findViewById(R.id.exo_icon);
        view.setOnClickListener(new ClickDispatcher(this, 26));
    }
}
