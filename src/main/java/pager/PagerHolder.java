package pager;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

/** A pager, its adapter and the position to restore when the pending load completes. */
public class PagerHolder {
    /** An adapter over a list of items. */
    public interface ItemsAdapter {
        List<?> getItems();
    }

    public final ViewPager2 pager;
    public final ItemsAdapter adapter;
    public Object pendingRef;
    public int position = -1;

    public PagerHolder(ViewPager2 pager, ItemsAdapter adapter) {
        this.pager = pager;
        this.adapter = adapter;
    }

    /** The saved position while it is inside the list, else the current one kept inside it. */
    public int resolvePosition(int current, List<?> items) {
        int size = items == null ? 0 : items.size();
        if (size == 0) {
            return 0;
        }
        if (position >= 0 && position < size) {
            return position;
        }
        return Math.max(0, Math.min(current, size - 1));
    }
}
