/*
 * Base for pager callbacks that supplies empty scroll-state and scroll handlers, leaving only
 * onPageSelected for subclasses to implement.
 */
package app.pager.util;

import androidx.viewpager2.widget.ViewPager2;

public abstract class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int i, float v, int i2) {
    }

    public abstract void onPageSelected(int i);
}
