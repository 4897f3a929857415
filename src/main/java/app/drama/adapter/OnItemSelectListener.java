/*
 * Callback for a chosen item position; the item label is optional and defaults to null.
 */
package app.drama.adapter;

import app.content.model.BlockLabel;

public interface OnItemSelectListener {
    default String getItemLabel(BlockLabel item) {
        return null;
    }

    void onItemSelected(int position);
}
