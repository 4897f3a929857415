/*
 * Forwards RecyclerView adapter change notifications to one of three targets, chosen by an integer
 * type set at construction. Type 0 re-checks a ThinkRecyclerView's empty view, type 1 calls
 * refresh on a ReceiverRegistration, and any other type calls update(true) on a ConfigBuilder. The
 * target is held as a plain Object and cast on each event, so a type that does not match the
 * target's class throws ClassCastException on the first notification it handles. The type also
 * decides which kinds of range change get a reaction at all.
 */
package app.drama.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import config.ConfigBuilder;

import receiver.ReceiverRegistration;

public final class RecyclerDataObserver extends RecyclerView.AdapterDataObserver {
    /**
     * Expected to be 0, 1 or larger, and it must agree with the class of target, because every
     * callback casts target according to this value.
     */
    public final int type;
    public final Object target;

    public RecyclerDataObserver(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChanged() {
        switch (this.type) {
            case 0: {
                ((ThinkRecyclerView) this.target).checkEmptyView();
                return;
            }
            case 1: {
                ((ReceiverRegistration) this.target).refresh();
                return;
            }
            default: {
                ((ConfigBuilder) this.target).update(true);
                return;
            }
        }
    }

    /**
     * A content change leaves the item count as it was, so type 0 ignores it, and so do types
     * above 2. Type 2 goes through onChanged to the ConfigBuilder update.
     */
    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        switch (this.type) {
            case 1: {
                ((ReceiverRegistration) this.target).refresh();
                return;
            }
            case 2: {
                this.onChanged();
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * Routes the payload form the same way as the two-argument form. Types 0 and 3 or more fall to
     * the superclass, which in RecyclerView calls the two-argument form, where they are ignored as
     * well.
     */
    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        switch (this.type) {
            case 1: {
                ((ReceiverRegistration) this.target).refresh();
                return;
            }
            case 2: {
                this.onChanged();
                return;
            }
            default: {
                super.onItemRangeChanged(positionStart, itemCount, payload);
                return;
            }
        }
    }

    /**
     * An insertion can end an empty state, so type 0 re-checks the empty view. Types 2 and up
     * reuse onChanged and therefore reach the ConfigBuilder update.
     */
    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        switch (this.type) {
            case 0: {
                ((ThinkRecyclerView) this.target).checkEmptyView();
                return;
            }
            case 1: {
                ((ReceiverRegistration) this.target).refresh();
                return;
            }
            default: {
                this.onChanged();
                return;
            }
        }
    }

    /**
     * A move keeps the item count, so type 0 ignores it. Type 2 updates the ConfigBuilder, and
     * types above 2 do nothing.
     */
    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        switch (this.type) {
            case 1: {
                ((ReceiverRegistration) this.target).refresh();
                return;
            }
            case 2: {
                this.onChanged();
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * A removal can leave the list empty, so type 0 re-checks the empty view. Other types are
     * routed as they are for insertion.
     */
    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        switch(this.type) {
            case 0: {
                ((ThinkRecyclerView) this.target).checkEmptyView();
                return;
            }
            case 1: {
                ((ReceiverRegistration) this.target).refresh();
                return;
            }
            default: {
                this.onChanged();
                return;
            }
        }
    }
}
