/*
 * Gives the tab host the main screen's fixed setup: three tabs, Home, ForYou and Profile in that
 * order, each with an icon and a fragment class. Index 1, ForYou, is the default. It also supplies
 * the tab item layout, the colours, sizes converted from dp, and the ids of the pager and bottom
 * bar the host binds to.
 */
package com.zenvovia.activities;

import app.util.LocaleUtils;

import app.feed.host.ForYouTabFragment;
import app.feed.host.HomeTabFragment;
import app.feed.host.ProfileTabFragment;
import app.feed.host.TabIcon;
import app.feed.tabs.TabRegistration;

import resources.ResourceColors;

import tabs.TabHost;

import android.content.Context;

import com.zenvovia.R;

import java.util.ArrayList;
import java.util.List;

public final class MainTabConfig implements TabHost.TabConfig {
    /**
     * Serves as the context and as the source of icons and colours.
     */
    private final MainActivity activity;

    public MainTabConfig(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Context getContext() {
        return activity;
    }

    //Tab 布局
    @Override
    public final int getLayoutId() {
        return R.layout.item_tab;
    }

    @Override
    public final List<TabRegistration> getTabs() {
        //获取主页的Tab
        ArrayList<TabRegistration> tabs = new ArrayList<TabRegistration>();
        // List order fixes the indices: moving ForYou away from the second slot changes which tab
        // getDefaultTabIndex opens.
        tabs.add(new TabRegistration("Home", new TabIcon(activity, 1), HomeTabFragment.class));
        tabs.add(new TabRegistration("ForYou", new TabIcon(activity, 0), ForYouTabFragment.class));
        tabs.add(new TabRegistration("Profile", new TabIcon(activity, 2), ProfileTabFragment.class));
        return tabs;
    }

    //默认进入的Tab序号
    @Override
    public final int getDefaultTabIndex() {
        return 1;
    }

    @Override
    public final int getTabLimit() {
        return 10;
    }

    @Override
    public final int getIconSize() {
        return 24;
    }

    @Override
    public final int getTabBarColor() {
        // Colours are resolved against the activity on each call.
        return ResourceColors.getColor(activity, R.color.tab_bar_bottom_color);
    }

    @Override
    public final int getSelectedTabColor() {
        return ResourceColors.getColor(activity, R.color.selected_tab_color);
    }

    //设置Tab的Padding
    @Override
    public final int getTabPaddingHorizontal() {
        return LocaleUtils.dpToPx(10.0F);
    }

    //设置Indicator绘制的高度
    @Override
    public final int getIndicatorHeight() {
        return LocaleUtils.dpToPx(2.0F);
    }

    //设置Indicator边界
    @Override
    public final int getIndicatorMargin() {
        return LocaleUtils.dpToPx(4.0F);
    }

    @Override
    public final boolean isTabSwipeable() {
        return true;
    }

    @Override
    public final int getViewPagerId() {
        return R.id.view_pager;
    }

    @Override
    public final int getTabLayoutId() {
        return R.id.tab_bar_bottom;
    }
}
