/*
 * Keeps a TabLayout in step with page scroll events while holding the layout only weakly, so once
 * it is collected every callback does nothing. onPageScrollStateChanged records the current and
 * previous scroll state, and the other two callbacks read that pair to pick the boolean flags they
 * pass to the layout's m and k methods.
 */
package app.tabs;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

import app.pager.util.PageChangeCallback;

public final class TabLayoutPageListener extends PageChangeCallback {
    public int previousScrollState;
    public int scrollState;
    public final WeakReference<TabLayout> tabLayoutRef;

    public TabLayoutPageListener(TabLayout tabLayout) {
        this.tabLayoutRef = new WeakReference<>(tabLayout);
        this.scrollState = 0;
        this.previousScrollState = 0;
    }

    @Override // app.pager.util.PageChangeCallback
    public void onPageScrollStateChanged(int state) {
        // The old state has to be saved before it is overwritten, because the other callbacks
        // compare the current state with this previous one.
        this.previousScrollState = this.scrollState;
        this.scrollState = state;
        TabLayout tabLayout = this.tabLayoutRef.get();
        if (tabLayout != null) {
            tabLayout.V = this.scrollState;
        }
    }

    @Override // app.pager.util.PageChangeCallback
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        TabLayout tabLayout = this.tabLayoutRef.get();
        if (tabLayout != null) {
            int currentState = this.scrollState;
            boolean updateSelectedTab = true;
            boolean updateIndicator = true;
            // Example: states going 1 then 2 leave both flags true, and 0 then 2 make both false.
            // Any other earlier state that is followed by 2 clears only updateSelectedTab.
            if (currentState == 2 && this.previousScrollState != 1) {
                updateSelectedTab = false;
            }
            if (currentState == 2 && this.previousScrollState == 0) {
                updateIndicator = false;
            }
            tabLayout.m(position, positionOffset, updateSelectedTab, updateIndicator, false);
        }
    }

    @Override // app.pager.util.PageChangeCallback
    public void onPageSelected(int position) {
        TabLayout tabLayout = this.tabLayoutRef.get();
        // Nothing is done if the tab at position is already selected or if position is beyond the
        // layout's tab count.
        if (tabLayout != null && tabLayout.getSelectedTabPosition() != position && position < tabLayout.getTabCount()) {
            int currentState = this.scrollState;
            // The boolean is true when the pager is in state 0, or in state 2 reached straight
            // from 0.
            tabLayout.k(tabLayout.g(position), currentState == 0 || (currentState == 2 && this.previousScrollState == 0));
        }
    }
}
