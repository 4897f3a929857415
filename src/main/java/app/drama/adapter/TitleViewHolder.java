/*
 * Wraps a row with a single text label; the constructor looks up no views, so the label is
 * assigned after creation.
 */
package app.drama.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TitleViewHolder extends RecyclerView.ViewHolder {

    public TextView label;

    public TitleViewHolder(View view) {
        super(view);
    }
}
