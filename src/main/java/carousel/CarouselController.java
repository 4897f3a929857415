package carousel;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

/** A carousel: its pager and the adapter over its items. */
public class CarouselController {
    /** An adapter over a list of items. */
    public interface ItemsAdapter {
        List<?> getItems();
    }

    public final ViewPager2 pager;
    public final ItemsAdapter adapter;

    public CarouselController(ViewPager2 pager, ItemsAdapter adapter) {
        this.pager = pager;
        this.adapter = adapter;
    }
}
