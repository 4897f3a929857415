/*
 * Chooses its behaviour by kind; insertions and removals funnel into onChanged, so a full change,
 * insert or remove in kind 1 makes the ThinkRecyclerView refresh its empty view.
 */
package observer;

import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.view.ThinkRecyclerView;

/**
 * Hears an adapter's changes; kind 1 keeps a ThinkRecyclerView's empty view in step.
 */
public final class EmptyViewObserver extends RecyclerView.AdapterDataObserver {

    public final Object target;
    public final int kind;

    public EmptyViewObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged() {
        // Other kinds ignore the change; target is cast only here, so for kind 1 it must be a
        // ThinkRecyclerView.
        if (kind == 1) {
            ((ThinkRecyclerView) target).updateEmptyView();
        }
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }
}
