/*
 * Hands a selected tab's position, with the smoothScroll flag fixed at construction, to the
 * ViewPager2's d method. Reselecting or unselecting a tab is ignored, so only selection reaches
 * the pager.
 */
package app.tabs;

import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerTabListener implements TabCallback {
    public final ViewPager2 viewPager;
    public final boolean smoothScroll;

    public ViewPagerTabListener(ViewPager2 viewPager2, boolean smoothScroll) {
        this.viewPager = viewPager2;
        this.smoothScroll = smoothScroll;
    }

    @Override // app.tabs.TabCallback
    public void onTabSelected(TabInfo tab) {
        this.viewPager.d(tab.position, this.smoothScroll);
    }

    @Override // app.tabs.TabCallback
    public void onTabReselected(TabInfo tab) {
    }

    @Override // app.tabs.TabCallback
    public void onTabUnselected(TabInfo tab) {
    }
}
