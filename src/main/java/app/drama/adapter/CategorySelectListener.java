/*
 * Handles a click on a category label with single selection. Clicking a label that is not yet
 * enabled disables every label in the adapter's list, enables the clicked one, redraws the list
 * and passes the stored position to the adapter's labelProvider.
 */
package app.drama.adapter;

import android.view.View;

import java.util.ArrayList;

import app.content.model.BlockLabel;

public final class CategorySelectListener implements View.OnClickListener {

    public final BlockLabel item;
    public final DramaGroupAdapter adapter;
    public final int position;

    public CategorySelectListener(DramaGroupAdapter adapter, BlockLabel item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        BlockLabel item = this.item;
        // A click on the label that is already enabled does nothing, so the provider is not told
        // twice about the same choice.
        if (!item.enabled) {
            DramaGroupAdapter adapter = this.adapter;
            ArrayList items = adapter.items;
            if (items != null) {
                for (Object obj : items) {
                    ((BlockLabel) obj).enabled = false;
                }
            }
            // Set after the loop, because the loop would otherwise reset it whenever the item is
            // in the list.
            item.enabled = true;
            adapter.notifyDataSetChanged();
            OnItemSelectListener labelProvider = adapter.labelProvider;
            if (labelProvider != null) {
                labelProvider.onItemSelected(position);
            }
        }
    }
}
