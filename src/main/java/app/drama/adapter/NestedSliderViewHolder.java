/*
 * Row holder for two RecyclerViews; both fields stay null until the code creating the holder
 * assigns them.
 */
package app.drama.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.nativead.adapter.AdItemViewHolder;

public final class NestedSliderViewHolder extends AdItemViewHolder {

    public RecyclerView topRecycler;
    public RecyclerView bottomRecycler;

    public NestedSliderViewHolder(View view) {
        super(view);
    }
}
