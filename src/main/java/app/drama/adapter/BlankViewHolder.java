/*
 * A row holder that keeps no view references, so binding it sets nothing.
 */
package app.drama.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class BlankViewHolder extends RecyclerView.ViewHolder {

    public BlankViewHolder(View view) {
        super(view);
    }
}
