package app.pager;

import androidx.viewpager2.widget.ViewPager2;

/** A pager and the tracker that records which page an action came from. */
public class PagerController {
    /** Records an action on a page. */
    public interface Tracker {
        void track(int position, String source);
    }

    public final ViewPager2 viewPager;
    public final Tracker tracker;

    public PagerController(ViewPager2 viewPager, Tracker tracker) {
        this.viewPager = viewPager;
        this.tracker = tracker;
    }
}
