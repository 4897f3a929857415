/*
 * A snap helper extending h0_2 and bound to a ViewPager2 at construction. Its findSnapView returns
 * the view found by the inherited lookup unchanged.
 */
package app.pager.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.h0_2;
import androidx.viewpager2.widget.ViewPager2;

public final class PageSnapHelper extends h0_2 {

    public final ViewPager2 pager;

    public PageSnapHelper(ViewPager2 viewPager2) {
        this.pager = viewPager2;
    }

    @Override
    public final View findSnapView(RecyclerView.LayoutManager layoutManager) {
        Object state = this.pager.o.b;
        return super.findSnapView(layoutManager);
    }
}
