/*
 * Lays items out like LinearLayoutManager but always reports that vertical scrolling is
 * impossible, so the RecyclerView does not scroll vertically on drags or flings.
 */
package app.dialogs;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager that never scrolls vertically.
 */
public final class NonScrollingLayoutManager extends LinearLayoutManager {

    @Override
    public final boolean canScrollVertically() {
        return false;
    }

    public NonScrollingLayoutManager(Context context, int orientation, boolean reverse) {
        super(context, orientation, reverse);
    }
}
