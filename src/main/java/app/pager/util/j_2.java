package app.pager.util;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Transforms a pager page for its position: 0 is the current page, -1 and 1 its neighbours. A
 * ViewPager2 runs it through transformPage.
 */
public interface j_2 extends ViewPager2.PageTransformer {
    void d(View page, float position);

    @Override
    default void transformPage(View page, float position) {
        d(page, position);
    }
}
