/*
 * Checks that TabHost activates the fragment of the selected tab and moves that activation when
 * another tab is chosen. Host is a minimal activity that acts as both the TabHost's configuration
 * and its listener, and it registers two tabs backed by Page. Page counts how often it is selected
 * and unselected, so the test can assert exact call counts after each tab change.
 */
package app.feed.tabs;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welvelix.common.ui.activity.BaseActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

import app.feed.host.TabIcon;
import tabs.TabHost;
import you.drama.shorts.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TabFragmentTest {
    /**
     * Counts onTabSelected and onTabUnselected calls, so the test can check that each fires
     * exactly once per change.
     */
    public static class Page extends TabFragment {
        int selected;
        int unselected;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            // An empty FrameLayout is enough because only the selection callbacks are under test.
            return new FrameLayout(inflater.getContext());
        }

        @Override
        public void onTabSelected() {
            selected++;
        }

        @Override
        public void onTabUnselected() {
            unselected++;
        }
    }

    /**
     * Provides the tab list and bar settings to TabHost through TabConfig, and receives tab events
     * through TabListener.
     */
    public static class Host extends BaseActivity implements TabHost.TabConfig, TabHost.TabListener {
        TabHost host;

        @Override
        public void onCreate(Bundle state) {
            // An AppCompat theme must be set before super.onCreate, which is where the activity
            // applies its theme.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat);
            super.onCreate(state);
            setContentView(R.layout.activity_main);
            // The TabHost is created with a Layout built from this activity, then set up on the
            // content view after setContentView has inflated activity_main.
            host = new TabHost(this, new TabHost.Layout(this, this));
            host.setup(findViewById(android.R.id.content), null);
        }

        @Override
        public TabHost getTabDelegate() {
            return host;
        }

        public Context getContext() { return this; }
        public int getLayoutId() { return R.layout.item_tab; }
        public List<TabRegistration> getTabs() {
            // Two tabs are registered in order: Home at index 0 and ForYou at index 1.
            return Arrays.asList(new TabRegistration("Home", new TabIcon(this, 1), Page.class),
                    new TabRegistration("ForYou", new TabIcon(this, 0), Page.class));
        }
        /**
         * Index 1 makes ForYou the tab selected at start, which is why the test expects ForYou,
         * not Home, to have one selection.
         */
        public int getDefaultTabIndex() { return 1; }
        public int getTabLimit() { return 10; }
        public int getIconSize() { return 24; }
        public int getTabBarColor() { return 0; }
        public int getSelectedTabColor() { return 0xFFFF3B5C; }
        public int getTabPaddingHorizontal() { return 0; }
        public int getIndicatorHeight() { return 0; }
        public int getIndicatorMargin() { return 0; }
        public boolean isTabSwipeable() { return true; }
        public int getViewPagerId() { return R.id.view_pager; }
        public int getTabLayoutId() { return R.id.tab_bar_bottom; }
        /**
         * Tab events are left unhandled here; the test checks only the fragments' own callbacks.
         */
        public void onTabSelected(String tabTag) { }
        public void onTabReselected(String tabTag) { }
    }

    @Test
    public void selectedTabFragmentIsActivatedAndSwitchingTabsMovesIt() {
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        // Idling the main looper lets any posted selection work run before the counters are read.
        shadowOf(Looper.getMainLooper()).idle();
        Page forYou = (Page) activity.host.tabAdapter.getFragmentByTag("ForYou");
        assertEquals(1, forYou.selected);

        activity.host.selectTab("Home");
        shadowOf(Looper.getMainLooper()).idle();
        Page home = (Page) activity.host.tabAdapter.getFragmentByTag("Home");
        // A single switch must unselect ForYou once and select Home once, with no repeats.
        assertEquals(1, forYou.unselected);
        assertEquals(1, home.selected);
    }
}
