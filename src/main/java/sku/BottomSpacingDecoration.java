package sku;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * BottomSpacingDecoration - Adds spacing between list items
 *
 * Fields:
 * - spacing: Integer representing pixel spacing to apply between items
 *
 * Adds spacing to the bottom of each item in a RecyclerView,
 * except the last item
 */
public final class BottomSpacingDecoration extends RecyclerView.ItemDecoration {
    // Spacing in pixels to apply to the bottom of each item
    public int spacing;

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast throws if the layout manager is not a LinearLayoutManager; null passes through.
        RecyclerView.LayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

        if (layoutManager == null) {
            return;
        }

        // Counts all adapter items, not only the ones laid out.
        int itemCount = layoutManager.getItemCount();
        int lastItemIndex = itemCount - 1;
        // NO_POSITION (-1) for a view being removed; with an empty adapter it equals lastItemIndex
        // and gets no gap.
        int childAdapterPosition = parent.getChildAdapterPosition(view);

        if (childAdapterPosition != lastItemIndex) {
            // The last item gets no bottom gap, so the list ends flush.
            outRect.bottom = this.spacing;
        }
    }
}
