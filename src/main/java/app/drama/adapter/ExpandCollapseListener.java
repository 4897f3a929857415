/*
 * Toggles a history row between its collapsed and expanded views. Mode 0 expands the row and turns
 * on the adapter's showDelete flag, and any other mode collapses it and turns the flag off. The
 * views are switched directly on the holder, and then only adapter position 1 is redrawn so that
 * it picks up the new flag.
 */
package app.drama.adapter;

import android.view.View;

public final class ExpandCollapseListener implements View.OnClickListener {
    public final int mode;
    public final SearchSuggestionAdapter adapter;
    public final ExpandableViewHolder holder;

    public ExpandCollapseListener(SearchSuggestionAdapter adapter, ExpandableViewHolder holder, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                SearchSuggestionAdapter adapter = this.adapter;

                // Both views change together, so exactly one of them is visible after a click.
                holder.collapsedView.setVisibility(View.GONE);
                holder.expandedView.setVisibility(View.VISIBLE);
                adapter.showDelete = true;
                adapter.notifyItemRangeChanged(1, 1);
                break;
            default:
                adapter = this.adapter;

                holder.collapsedView.setVisibility(View.VISIBLE);
                holder.expandedView.setVisibility(View.GONE);
                adapter.showDelete = false;
                adapter.notifyItemRangeChanged(1, 1);
                break;
        }
    }
}
