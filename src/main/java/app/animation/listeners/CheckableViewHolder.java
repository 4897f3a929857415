/*
 * Keeps the exo_text and exo_check views of one inflated row, found once by resource id so binding
 * needs no repeated lookups; the constructor makes the row focusable only when rw.r_2.a is below
 * 26.
 */
package app.animation.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import you.drama.shorts.R;

public final class CheckableViewHolder extends RecyclerView.ViewHolder {

    public final View checkView;
    public final TextView textView;
    public CheckableViewHolder(View view) {
        super(view);
        if (rw.r_2.a < 26) {
            view.setFocusable(true);
        }
        textView = (TextView) view.findViewById(R.id.exo_text);
        checkView = view.findViewById(R.id.exo_check);
    }
}
