package pager;

import androidx.viewpager2.widget.ViewPager2;

/** A pager and the listener told which item was selected, and from where. */
public class PagerHost {
    /** Told of a selected item. */
    public interface SelectionListener {
        void onItemSelected(int position, String source);
    }

    public final ViewPager2 pager;
    public final SelectionListener selectionListener;

    public PagerHost(ViewPager2 pager, SelectionListener selectionListener) {
        this.pager = pager;
        this.selectionListener = selectionListener;
    }
}
