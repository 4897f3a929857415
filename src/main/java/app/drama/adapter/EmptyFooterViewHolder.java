/*
 * Footer row holder whose emptyText is not set by the constructor, so the creating code must
 * assign it.
 */
package app.drama.adapter;

import android.view.View;
import android.widget.TextView;

import app.nativead.adapter.AdViewHolder;

public final class EmptyFooterViewHolder extends AdViewHolder {

    public TextView emptyText;

    public EmptyFooterViewHolder(View view) {
        super(view);
    }
}
