/*
 * A pager callback whose work depends on mode. In mode 0, scrolling going idle (state 0) calls the
 * pager's f method, and a selection stores the new index in e and calls u.l0 only when the index
 * changed. Any other mode ignores scroll state; on selection it clears focus from the pager and,
 * if the pager still has focus, asks k to request focus in direction 2 (FOCUS_FORWARD).
 */
package app.pager.util;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerStateCallback extends PageChangeCallback {

    public final ViewPager2 pager;
    public final int mode;

    public PagerStateCallback(ViewPager2 viewPager2, int i) {
        this.mode = i;
        this.pager = viewPager2;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        switch (mode) {
            case 0:
                if (i == 0) {
                    this.pager.f();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPageSelected(int i) {
        switch (mode) {
            case 0:
                ViewPager2 viewPager2 = this.pager;
                // Selecting the index already stored is skipped, so l0 runs only on an actual
                // change.
                if (viewPager2.e != i) {
                    viewPager2.e = i;
                    viewPager2.u.l0();
                    return;
                }
                return;
            default:
                ViewPager2 viewPager22 = this.pager;
                viewPager22.clearFocus();
                if (viewPager22.hasFocus()) {
                    viewPager22.k.requestFocus(2);
                    return;
                }
                return;
        }
    }
}
