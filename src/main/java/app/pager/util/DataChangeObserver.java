/*
 * Adapter observer that sends every data-change notification, whole or ranged, to one onChanged
 * handler picked by kind. Kind 0 casts target to ViewPager2 and sets its f field and m.l to true.
 * Any other kind casts target to TaggedHolder and refreshes its accessibility actions.
 */
package app.pager.util;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.holder2.TaggedHolder;

public final class DataChangeObserver extends RecyclerView.AdapterDataObserver {

    public final Object target;
    public final int kind;

    /**
     * target must match kind, because onChanged casts without checking and a mismatched pair
     * throws ClassCastException.
     */
    public DataChangeObserver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onChanged() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ViewPager2 viewPager2 = (ViewPager2) obj;
                viewPager2.f = true;
                viewPager2.m.l = true;
                return;
            default:
                TaggedHolder taggedHolder = (TaggedHolder) obj;
                taggedHolder.updateAccessibilityActions();
                return;
        }
    }

    /**
     * Positions and counts are ignored, so each range callback reruns the full handler.
     */
    @Override
    public final void onItemRangeChanged(int i, int i2) {
        onChanged();
    }

    @Override
    public final void onItemRangeInserted(int i, int i2) {
        onChanged();
    }

    @Override
    public final void onItemRangeMoved(int i, int i2, int i3) {
        onChanged();
    }

    @Override
    public final void onItemRangeRemoved(int i, int i2) {
        onChanged();
    }

    @Override
    public final void onItemRangeChanged(int i, int i2, Object obj) {
        onChanged();
    }
}
