package com.welvelix.common.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.lambdas.UnscaledBorderState;
import app.core3.AppLogger;

import mediator.SessionManager2;

import com.applovin.impl.adview.u_2;
import com.google.android.material.tabs.TabLayout;
import com.welvelix.common.activity.ThinkActivity;
import com.cytevel.ui.activities.MainActivity;

import strategy.TabConfigurationStrategy;

import java.util.ArrayList;

import tabactivity.TabActivityDelegate;
import tabactivity.TabEntry;
import tabactivity.TabFragment;
import tabactivity.TabPageInfo;
import tabactivity.TabPagerAdapter;

import observers.EmptyViewObserver;

import mainpages.ForYouFragment;
import mainpages.HomeFragment;
import mainpages.MainTab;
import mainpages.ProfileFragment;

import widgets.TabItemView;

import helpers.ActivityHelper;

import settings.AppSettings;

import tablayout.CustomTab;
import tablayout.TabBadge;
import tablayout.TabLayoutPageChangeCallback;
import tablayout.ViewPagerTabSelectedListener;

import themes.ThemeUtils;

import you.drama.shorts.R;

/**
 * Base activity that can optionally host bottom tabs.
 */
public abstract class BaseActivity extends ThinkActivity {

    public TabActivityDelegate tabActivityDelegate;

    public final ActivityHelper helper = new ActivityHelper(28, false);

    public final TabActivityDelegate getTabActivityDelegate() {
        TabActivityDelegate delegate = this.tabActivityDelegate;
        if (delegate == null) {
            throw new IllegalStateException("Call getTabActivityDelegate() only when getTabDescriptor returns valid value!");
        }
        return delegate;
    }

    /**
     * Subclasses return a descriptor to show bottom tabs; null means no tabs.
     */
    public UnscaledBorderState getTabDescriptor() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        boolean portraitOnly = isPortraitOnly();
        AppLogger appLogger = AppSettings.logger;
        if (getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else if (portraitOnly) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        UnscaledBorderState tabDescriptor = getTabDescriptor();
        if (tabDescriptor != null) {
            TabActivityDelegate delegate = new TabActivityDelegate(this, tabDescriptor);
            tabActivityDelegate = delegate;
            delegate.tabInfos = new ArrayList<>();
            UnscaledBorderState descriptor = delegate.descriptor;
            BaseActivity activity = delegate.activity;
            activity.setContentView(R.layout.activity_main);
            delegate.viewPager = (ViewPager2) activity.findViewById(R.id.vp_content);
            delegate.viewPager.setUserInputEnabled(!descriptor.isSwipeDisabled());
            if (descriptor.isSwipeDisabled()) {
                delegate.viewPager.setOnTouchListener(new u_2(4));
            }
            delegate.viewPager.setOffscreenPageLimit(1);
            TabPagerAdapter pagerAdapter = new TabPagerAdapter(activity);
            delegate.pagerAdapter = pagerAdapter;
            delegate.viewPager.setAdapter(pagerAdapter);
            TabLayout layout = (TabLayout) activity.findViewById(R.id.tl_tabs);
            delegate.tabLayout = layout;
            int defaultPosition = 0;

            // Let tab views draw outside their bounds
            ViewGroup tabStrip = (ViewGroup) layout.getChildAt(0);
            tabStrip.setClipChildren(false);
            tabStrip.setClipToPadding(false);
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                ViewGroup tabChild = (ViewGroup) tabStrip.getChildAt(i);
                tabChild.setClipToPadding(false);
                tabChild.setClipChildren(false);
            }
            delegate.tabLayout.setSelectedTabIndicatorHeight(0);

            // Attach the tab layout to the view pager
            TabLayout tabLayout = delegate.tabLayout;
            ViewPager2 viewPager = delegate.viewPager;
            boolean smoothScroll = !descriptor.isSwipeDisabled();
            SessionManager2 mediator = new SessionManager2(tabLayout, viewPager, smoothScroll, new TabConfigurationStrategy(25));
            if (mediator.attached) {
                throw new IllegalStateException("TabLayoutMediator is already attached");
            }
            mediator.adapter = viewPager.getAdapter();
            if (mediator.adapter == null) {
                throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
            }
            mediator.attached = true;
            viewPager.registerOnPageChangeCallback(new TabLayoutPageChangeCallback(tabLayout));
            tabLayout.addOnTabSelectedListener(new ViewPagerTabSelectedListener(viewPager, smoothScroll));
            EmptyViewObserver observer = new EmptyViewObserver(mediator, 2);
            ((RecyclerView.Adapter) mediator.adapter).registerAdapterDataObserver(observer);
            mediator.populateTabs();
            tabLayout.setScrollPosition(viewPager.getCurrentItem(), 0.0F, true, true, true);

            delegate.tabLayout.addOnTabSelectedListener(delegate.tabSelectedListener);
            int color = ((MainActivity) descriptor.activity).getColor(R.color.tab_background);
            if (color != TabActivityDelegate.NO_COLOR) {
                delegate.tabLayout.setBackgroundColor(color);
            } else if (delegate.tabLayout.getBackground() == null) {
                int defaultColor = activity.getColor(R.color.th_tab_bg);
                delegate.tabLayout.setBackgroundColor(defaultColor);
            }
            delegate.tabLayout.setSelectedTabIndicatorColor(descriptor.getContext()
                    .getColor(ThemeUtils.resolveColorRes(R.attr.colorThTabIconHighlight, descriptor.getContext(), R.color.th_tab_highlight)));

            if (savedInstanceState != null) {
                delegate.currentTabTag = savedInstanceState.getString("current_tab_tag");
                delegate.currentTabPosition = savedInstanceState.getInt("current_tab_position");
            }
            int savedPosition = delegate.currentTabPosition;

            ArrayList<TabEntry> tabEntries = new ArrayList<>();
            MainActivity mainActivity = (MainActivity) descriptor.activity;
            AppLogger homeLogger = HomeFragment.logger;
            MainTab homeTab = new MainTab(mainActivity, 1);
            tabEntries.add(new TabEntry("Home", homeTab, HomeFragment.class));
            AppLogger forYouLogger = ForYouFragment.logger;
            MainTab forYouTab = new MainTab(mainActivity, 0);
            tabEntries.add(new TabEntry("ForYou", forYouTab, ForYouFragment.class));
            MainTab profileTab = new MainTab(mainActivity, 2);
            tabEntries.add(new TabEntry("Profile", profileTab, ProfileFragment.class));
            for (TabEntry entry : tabEntries) {
                String tag = entry.tag;
                MainTab tabInfo = entry.tabInfo;
                Class<?> fragmentClass = entry.fragmentClass;
                delegate.tabInfos.add(tabInfo);
                TabPagerAdapter adapter = delegate.pagerAdapter;
                TabPageInfo pageInfo = new TabPageInfo(tag, fragmentClass);
                adapter.pages.add(pageInfo);
            }
            delegate.pagerAdapter.notifyDataSetChanged();

            int tabCount = delegate.tabLayout.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                CustomTab tab = delegate.tabLayout.getTabAt(i);
                if (tab != null) {
                    TabItemView tabItemView = new TabItemView(activity);
                    View view = LayoutInflater.from(activity).inflate(R.layout.th_tab, tabItemView);
                    tabItemView.iconImageView = (ImageView) view.findViewById(R.id.iv_icon);
                    tabItemView.iconView = view.findViewById(R.id.icon_view);
                    tabItemView.titleTextView = (TextView) view.findViewById(R.id.tv_title);
                    tabItemView.redDotView = view.findViewById(R.id.v_red_dot);
                    TextView bubbleTextView = (TextView) view.findViewById(R.id.tv_bubble);
                    TextView redDotTextView = (TextView) view.findViewById(R.id.tv_red_dot_text);
                    tabItemView.topEndContainer = (FrameLayout) view.findViewById(R.id.top_end_container);
                    tabItemView.customIconViewContainer = (FrameLayout) view.findViewById(R.id.fl_custom_icon_view_container);
                    MainTab tabInfo = delegate.tabInfos.get(i);
                    String title;
                    switch (tabInfo.type) {
                        case 0:
                            title = tabInfo.context.getString(R.string.dr_for_you);
                            break;
                        case 1:
                            title = tabInfo.context.getString(R.string.home_page);
                            break;
                        default:
                            title = tabInfo.context.getString(R.string.profile);
                            break;
                    }
                    tabItemView.setTitleText(title);
                    if (delegate.currentTabPosition == i) {
                        tabItemView.setIcon(tabInfo.getSelectedIcon());
                        int selectedColor = descriptor.getSelectedColor();
                        tabItemView.setIconColorFilter(selectedColor);
                        tabItemView.setTitleTextColor(selectedColor);
                    } else {
                        tabItemView.setIcon(delegate.tabInfos.get(i).getUnselectedIcon());
                        int unselectedColor = descriptor.getUnselectedColor();
                        tabItemView.setIconColorFilter(unselectedColor);
                        tabItemView.setTitleTextColor(unselectedColor);
                    }
                    if (descriptor.getIconSizeInDp() != 0) {
                        tabItemView.setIconSizeInDp(descriptor.getIconSizeInDp());
                    }
                    if (descriptor.getTitleTextSizeInSp() != 0) {
                        tabItemView.setTitleTextSizeInSp(descriptor.getTitleTextSizeInSp());
                    }
                    if (descriptor.getMarginTopOfText() >= 0) {
                        tabItemView.setMarginTopOfText(descriptor.getMarginTopOfText());
                    }
                    if (descriptor.getMarginBottomOfText() >= 0) {
                        tabItemView.setMargeBottomOfText(descriptor.getMarginBottomOfText());
                    }
                    if (descriptor.getMarginTopOfIcon() >= 0) {
                        tabItemView.setMarginTopOfIcon(descriptor.getMarginTopOfIcon());
                    }
                    tab.customView = tabItemView;
                    TabBadge tabView = tab.view;
                    if (tabView != null) {
                        tabView.update();
                    }
                }
            }

            int selectPosition = savedPosition >= 0 ? savedPosition : defaultPosition;
            CustomTab selectTab = delegate.tabLayout.getTabAt(selectPosition);
            if (selectTab != null) {
                selectTab.select();
            }
        }
    }

    public boolean isPortraitOnly() {
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        TabActivityDelegate delegate = this.tabActivityDelegate;
        if (delegate != null) {
            outState.putString("current_tab_tag", delegate.currentTabTag);
            outState.putInt("current_tab_position", delegate.currentTabPosition);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        TabActivityDelegate delegate = this.tabActivityDelegate;
        if (delegate != null) {
            TabActivityDelegate.logger.debug("==> onDeActive");
            TabFragment fragment = delegate.pagerAdapter.getFragmentByTag(delegate.currentTabTag);
            if (fragment != null) {
                fragment.onDeActive();
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        TabActivityDelegate delegate = this.tabActivityDelegate;
        if (delegate != null) {
            TabActivityDelegate.logger.debug("==> onActive");
            TabFragment fragment = delegate.pagerAdapter.getFragmentByTag(delegate.currentTabTag);
            if (fragment != null) {
                fragment.onActive();
            }
        }
    }
}
