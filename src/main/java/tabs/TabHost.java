/*
 * Builds a screen's tab bar from a TabConfig whose tab list is read once and shared by host and
 * adapter, so pager positions and tab positions match. setup must run once before selectTab, since
 * viewPager and tabLayout stay null until then. A tap flows through the TabLayout listener, which
 * recolors the tab with updateTab, records selectedTag, tells the TabListener and then tells the
 * page's TabFragment if its view exists. The default tab index and each registration's tag must be
 * valid, because setup indexes tabs with them directly.
 */
package tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.feed.tabs.TabFragment;
import app.feed.tabs.TabRegistration;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

import you.drama.shorts.R;

/**
 * Bottom tabs of a screen: a ViewPager2 of one fragment per tab and a TabLayout of icon-and-title
 * tabs, laid out as the screen's TabConfig says; the TabListener hears selections.
 */
public final class TabHost {

    /**
     * getIconSize is in dp and is scaled by screen density in createTabView, while
     * getTabPaddingHorizontal and getIndicatorHeight go straight to pixel-based view calls;
     * getDefaultTabIndex must lie inside getTabs.
     */
    public interface TabConfig {
        Context getContext();

        int getLayoutId();

        List<TabRegistration> getTabs();

        int getDefaultTabIndex();

        int getTabLimit();

        int getIconSize();

        int getTabBarColor();

        int getSelectedTabColor();

        int getTabPaddingHorizontal();

        int getIndicatorHeight();

        int getIndicatorMargin();

        boolean isTabSwipeable();

        int getViewPagerId();

        int getTabLayoutId();
    }

    /**
     * Both calls carry the registration tag of the tab at the tapped position, not its index.
     */
    public interface TabListener {
        void onTabSelected(String tabTag);

        void onTabReselected(String tabTag);
    }

    /** What a screen hands its tab host: the layout of its tabs and who hears their selection. */
    public static final class Layout {
        public final TabConfig config;
        public final TabListener listener;

        public Layout(TabConfig config, TabListener listener) {
            this.config = config;
            this.listener = listener;
        }
    }

    public final FragmentActivity activity;
    public final Layout layout;
    public final List<TabRegistration> tabs;
    public final TabAdapter tabAdapter;
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public String selectedTag;

    public TabHost(FragmentActivity activity, Layout layout) {
        this.activity = activity;
        this.layout = layout;
        this.tabs = layout.config.getTabs();
        this.tabAdapter = new TabAdapter(activity, tabs);
    }

    /** Binds the tabs to the views of the screen's content; selects the given tag, else the default tab. */
    public void setup(View content, String restoredTag) {
        TabConfig config = layout.config;
        viewPager = content.findViewById(config.getViewPagerId());
        tabLayout = content.findViewById(config.getTabLayoutId());
        viewPager.setUserInputEnabled(config.isTabSwipeable());
        // The pager never keeps more pages alive than there are tabs; a limit of 5 with 3 tabs
        // gives 3.
        viewPager.setOffscreenPageLimit(Math.min(config.getTabLimit(), tabs.size()));
        viewPager.setAdapter(tabAdapter);
        tabLayout.setBackgroundColor(config.getTabBarColor());
        tabLayout.setSelectedTabIndicatorColor(config.getSelectedTabColor());
        tabLayout.setSelectedTabIndicatorHeight(config.getIndicatorHeight());
        // autoRefresh is false, so the tab views are built from the tab list once and are not
        // rebuilt on adapter changes; smooth scrolling follows the same swipeable flag as user
        // input.
        new TabLayoutMediator(tabLayout, viewPager, false, config.isTabSwipeable(),
                (tab, position) -> tab.setCustomView(createTabView(tabs.get(position)))).attach();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTab(tab, true);
                // Set before the listener is told, so a listener reading selectedTag already sees
                // the new tab.
                selectedTag = tabs.get(tab.getPosition()).tag;
                layout.listener.onTabSelected(selectedTag);
                Fragment fragment = tabAdapter.getFragmentByTag(selectedTag);
                // A tab fragment restored with the screen has no view until it starts; it hears of its
                // selection once its view is made (BackgroundTask kind 15).
                if (fragment instanceof TabFragment && fragment.getView() != null) {
                    ((TabFragment) fragment).onTabSelected();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTab(tab, false);
                // The unselected tab's own tag is used, not selectedTag, which by now may name the
                // new tab.
                Fragment fragment = tabAdapter.getFragmentByTag(tabs.get(tab.getPosition()).tag);
                if (fragment instanceof TabFragment && fragment.getView() != null) {
                    ((TabFragment) fragment).onTabUnselected();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // A reselect only notifies; the colors and selectedTag are already right for this
                // tab.
                layout.listener.onTabReselected(tabs.get(tab.getPosition()).tag);
            }
        });
        // A null or unknown restored tag gives -1 and falls back to the default; with tags
        // for_you, home, profile, a restored home gives 1.
        int index = indexOf(restoredTag);
        if (index < 0) {
            index = config.getDefaultTabIndex();
        }
        // The tabs were added before the selection listener existed, so every tab is painted here
        // to match the chosen index.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            updateTab(tabLayout.getTabAt(i), i == index);
        }
        // Goes through selectTab so the chosen tab is reported to the listener even when the
        // TabLayout already marks it selected.
        selectTab(tabs.get(index).tag);
    }

    /**
     * Scans in registration order, so with duplicate tags the first one wins; a null tag never
     * matches and gives -1.
     */
    public int indexOf(String tag) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).tag.equals(tag)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * An unknown tag does nothing; a known one either takes the direct branch below or the
     * listener path through tab.select.
     */
    public void selectTab(String tag) {
        int index = indexOf(tag);
        TabLayout.Tab tab = index < 0 ? null : tabLayout.getTabAt(index);
        if (tab == null) {
            return;
        }
        if (tab.isSelected()) {
            // a tab selected while being set up is not reported by the TabLayout
            selectedTag = tag;
            // Jumps without animation so the pager shows the page of a tab the TabLayout already
            // had selected.
            viewPager.setCurrentItem(index, false);
            layout.listener.onTabSelected(tag);
        } else {
            // Fires onTabSelected above, which updates selectedTag and the listener; the mediator
            // moves the pager.
            tab.select();
        }
    }

    /**
     * Padding keeps the layout's top and bottom, replacing only left and right.
     */
    private View createTabView(TabRegistration registration) {
        TabConfig config = layout.config;
        View view = LayoutInflater.from(activity).inflate(config.getLayoutId(), null);
        int paddingHorizontal = config.getTabPaddingHorizontal();
        view.setPadding(paddingHorizontal, view.getPaddingTop(), paddingHorizontal, view.getPaddingBottom());
        ImageView icon = view.findViewById(R.id.iv_icon);
        // The configured dp size becomes pixels, rounded; 24 dp at density 2.75 gives 66 px for
        // width and height.
        int iconSize = Math.round(config.getIconSize() * activity.getResources().getDisplayMetrics().density);
        icon.getLayoutParams().width = iconSize;
        icon.getLayoutParams().height = iconSize;
        TextView title = view.findViewById(R.id.tv_title);
        // Index 0 and 1 get their own titles; every other factory index, including unknown ones,
        // gets the profile title.
        switch (registration.factory.index) {
            case 0:
                title.setText(R.string.dr_for_you);
                break;
            case 1:
                title.setText(R.string.home_page);
                break;
            default:
                title.setText(R.string.profile);
                break;
        }
        return view;
    }

    /**
     * Does nothing for a null tab or one without a custom view yet; otherwise icon image, icon
     * tint and title color all switch together.
     */
    private void updateTab(TabLayout.Tab tab, boolean selected) {
        View view = tab == null ? null : tab.getCustomView();
        if (view == null) {
            return;
        }
        TabRegistration registration = tabs.get(tab.getPosition());
        ImageView icon = view.findViewById(R.id.iv_icon);
        icon.setImageResource(selected ? registration.factory.getSelectedIconRes() : registration.factory.getIconRes());
        // The same color is used for icon tint and title, so a selected tab's text matches the
        // indicator color.
        int color = selected ? layout.config.getSelectedTabColor() : activity.getColor(R.color.th_tab_unselected);
        icon.setImageTintList(ColorStateList.valueOf(color));
        ((TextView) view.findViewById(R.id.tv_title)).setTextColor(color);
    }

    /** One fragment per tab, created with the tag and position it was registered at. */
    public static final class TabAdapter extends FragmentStateAdapter {
        public final FragmentActivity activity;
        public final List<TabRegistration> tabs;

        public TabAdapter(FragmentActivity activity, List<TabRegistration> tabs) {
            super(activity);
            this.activity = activity;
            this.tabs = tabs;
        }

        /**
         * Builds the fragment through the activity's FragmentFactory by class name, so a custom
         * factory can supply it, and passes the tag and position as arguments under the keys
         * FragmentTag and FragmentPosition.
         */
        @NonNull
        @Override
        public Fragment createFragment(int position) {
            TabRegistration registration = tabs.get(position);
            Fragment fragment = activity.getSupportFragmentManager().getFragmentFactory()
                    .instantiate(activity.getClassLoader(), registration.fragmentClass.getName());
            Bundle args = new Bundle();
            args.putString("FragmentTag", registration.tag);
            args.putInt("FragmentPosition", position);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getItemCount() {
            return tabs.size();
        }

        /** The tab's fragment once the pager has created it; ViewPager2 tags it "f" + its item id. */
        public Fragment getFragmentByTag(String tag) {
            // With the adapter's default item id, which is the position, the tab at position 2 is
            // looked up as f2; the result is null if the pager has not created that page.
            for (int i = 0; i < tabs.size(); i++) {
                if (tabs.get(i).tag.equals(tag)) {
                    return activity.getSupportFragmentManager().findFragmentByTag("f" + getItemId(i));
                }
            }
            return null;
        }
    }
}
