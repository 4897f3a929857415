/*
 * Routes tab callbacks to one of two targets chosen by mode. Mode 0 treats the target as a
 * ViewPager and only selection moves it to the tab's page. Any other mode treats it as a
 * TabController, restyling the tab view, calling the page fragment's select or unselect hook and
 * recording the current position and tag. Each pendingTasks entry is then cast to MainActivityRef,
 * and its activity gets per-tab handling: startup deep-link notices, a key prompt, a rate-limited
 * "guess you like" sheet on Home, a window flag set only on ForYou, and the saved tag. Reselecting
 * ForYou refreshes its feed.
 */
package app.tabs;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.zenvovia.activities.MainActivity;
import com.telterel.presenters.ViewPagerForYouPresenter;

import java.util.ArrayList;

import app.collection.PageFragmentRegistry;
import app.core3.AppLogger;
import app.deeplink.StartupDeepLinkManager;
import app.drama.feed.GuessYouLikeFragment;
import app.drama.feed.ViewPagerForYouFragment;
import app.drama.play.MainActivityRef;
import app.drama.ui.ToolbarItemView;
import app.drama2.LastSeenTimestamp;
import app.drama2.PaidDramaStore;
import app.feed.host.ForYouTabFragment;
import app.feed.host.TabIcon;
import app.feed.tabs.TabController;
import app.feed.tabs.TabEntry;
import app.feed.tabs.TabFragment;
import app.prompt.AbstractKey;
import app.style.TabStyleResolver;
import app.util.DeviceUtils;

public final class TabSelectionListener implements TabCallback {
    /**
     * mode sets how target is cast in every callback. 0 means ViewPager and any other value means
     * TabController, so a target of the wrong type fails with ClassCastException on its first
     * callback.
     */
    public final int mode;
    public final Object target;

    public TabSelectionListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // app.tabs.TabCallback
    public void onTabSelected(TabInfo tab) {
        switch (this.mode) {
            case 0:
                ((ViewPager) this.target).setCurrentItem(tab.position);
                break;
            default:
                TabController tabController = (TabController) this.target;
                // Every element of pendingTasks is cast to MainActivityRef below, so the list must
                // hold only those.
                ArrayList list = tabController.pendingTasks;
                TabStyleResolver tabStyleResolver = tabController.resolver;
                int position = tab.position;
                TabController.logger.debug("==> onTabSelected, position: " + position);
                ToolbarItemView toolbarItemView = (ToolbarItemView) tab.tabView;
                if (toolbarItemView != null) {
                    // position must be a valid index into tabIcons, and the icon and text colour
                    // both come from the controller's resolver.
                    toolbarItemView.setIcon(((TabIcon) tabController.tabIcons.get(position)).selectedIcon());
                    int selectedColor = tabStyleResolver.selectedColor();
                    toolbarItemView.setIconColorFilter(selectedColor);
                    toolbarItemView.setTitleTextColor(selectedColor);
                }
                PageFragmentRegistry fragmentRegistry = tabController.adapter.fragmentRegistry;
                // If there is no registry, or no fragment has been registered for this position,
                // the fragment hook is skipped.
                TabFragment tabFragment = fragmentRegistry == null ? null : (TabFragment) fragmentRegistry.getFragment(position);
                if (tabFragment != null) {
                    tabFragment.onTabSelected();
                }
                // These fields are set before the loop because the loop reads currentTag for every
                // entry.
                tabController.currentPosition = position;
                tabController.currentTag = ((TabEntry) tabController.adapter.tabs.get(position)).tag;
                if (!list.isEmpty()) {
                    for (Object obj : list) {
                        MainActivity mainActivity = ((MainActivityRef) obj).activity;
                        String str = tabController.currentTag;
                        // The startup notice is sent only while the activity still has startup
                        // tracking active.
                        if (mainActivity.startupTrackingActive) {
                            StartupDeepLinkManager.getInstance(mainActivity).onHomeReady("user_tab_selected");
                        }
                        // This checks the tag PaidDramaStore reports as last selected rather than
                        // str, and the prompt never appears in guest mode.
                        if ("ForYou".equals(PaidDramaStore.getLastSelectedTabTag(mainActivity))) {
                            if (!mainActivity.isGuestMode() && AbstractKey.shouldShowKeyPrompt(mainActivity)) {
                                AbstractKey.showKeyPrompt(mainActivity);
                            }
                        }
                        if ("Home".equalsIgnoreCase(str)) {
                            // Without a network the remaining tab handling is skipped for this listener
                            if (!DeviceUtils.isNetworkAvailable(mainActivity)) {
                                mainActivity.getWindow().clearFlags(128);
                                // continue skips the sheet check, the ForYou flag handling and the
                                // saved tag for this entry, so only the flag clear above is
                                // applied.
                                continue;
                            }
                            LastSeenTimestamp instance = LastSeenTimestamp.getInstance();
                            SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("drama_shorts_config", 0);
                            boolean z = false;
                            if (sharedPreferences != null) {
                                z = sharedPreferences.getBoolean("always_show_you_might_like", false);
                            }
                            // 7,200,000 ms is two hours. Example: if the last showing was three
                            // hours ago, the sheet opens and the timestamp is reset. Thirty
                            // minutes later, Home shows nothing unless always_show_you_might_like
                            // is true.
                            if (z || System.currentTimeMillis() - instance.timestampMillis > 7200000) {
                                AppLogger appLogger = GuessYouLikeFragment.logger;
                                Bundle bundle = new Bundle();
                                GuessYouLikeFragment guessYouLikeFragment = new GuessYouLikeFragment();
                                guessYouLikeFragment.setArguments(bundle);
                                guessYouLikeFragment.showDialog(mainActivity, "GuessYouLikeBottomSheetFragment");
                                // The timestamp is updated only after the sheet is shown, which
                                // starts the next two-hour window.
                                instance.timestampMillis = System.currentTimeMillis();
                            }
                        }
                        // Flag 128 stays set only while ForYou is the current tag, and every other
                        // tag clears it.
                        if ("ForYou".equals(str)) {
                            mainActivity.getWindow().addFlags(128);
                        } else {
                            mainActivity.getWindow().clearFlags(128);
                        }
                        SharedPreferences sharedPreferences2 = mainActivity.getSharedPreferences("framework_config", 0);
                        SharedPreferences.Editor edit = sharedPreferences2 == null ? null : sharedPreferences2.edit();
                        if (edit != null) {
                            edit.putString("last_selected_tab_tag", str);
                            // apply writes asynchronously, and if either the preferences or the
                            // editor is null the tag is simply not saved.
                            edit.apply();
                        }
                    }
                    break;
                }
                break;
        }
    }

    @Override // app.tabs.TabCallback
    public final void onTabReselected(TabInfo tab) {
        // Mode 0 ignores reselection entirely.
        switch (this.mode) {
            case 0:
                break;
            default:
                int position = tab.position;
                TabController tabController = (TabController) this.target;
                ArrayList list = tabController.pendingTasks;
                if (!list.isEmpty()) {
                    for (Object obj : list) {
                        MainActivityRef mainActivityRef = (MainActivityRef) obj;
                        // The tag is looked up again for each entry and must not be null, since
                        // equals is called on it.
                        String str = ((TabEntry) tabController.adapter.tabs.get(position)).tag;
                        MainActivity mainActivity = mainActivityRef.activity;
                        if (mainActivity.startupTrackingActive) {
                            StartupDeepLinkManager.getInstance(mainActivity).onHomeReady("user_tab_reselected");
                        }
                        if (str.equals("ForYou")) {
                            // Each step of the chain is null-checked: the ForYou host fragment,
                            // then its child tagged ViewPagerForYou, then its swipeRefresh view.
                            ForYouTabFragment forYouTabFragment = (ForYouTabFragment) mainActivity.getTabManager().tabStore.getFragment("ForYou");
                            if (forYouTabFragment != null) {
                                ViewPagerForYouFragment forYouTabFragment2 = (ViewPagerForYouFragment) forYouTabFragment.getChildFragmentManager().findFragmentByTag("ViewPagerForYou");
                                if (forYouTabFragment2 != null) {
                                    SwipeRefreshLayout swipeRefreshLayout = forYouTabFragment2.swipeRefresh;
                                    if (swipeRefreshLayout != null) {
                                        // The spinner is turned on before the refresh starts.
                                        // refresh still runs when swipeRefresh is null, but only
                                        // if the child fragment exists.
                                        swipeRefreshLayout.setRefreshing(true);
                                    }
                                    ((ViewPagerForYouPresenter) forYouTabFragment2.presenter.get()).refresh();
                                }
                            }
                        }
                    }
                    break;
                }
                break;
        }
    }

    @Override // app.tabs.TabCallback
    public void onTabUnselected(TabInfo tab) {
        // Mode 0 ignores unselection, so the ViewPager side reacts only to selection.
        switch (this.mode) {
            case 0:
                break;
            default:
                TabController tabController = (TabController) this.target;
                ArrayList list = tabController.pendingTasks;
                TabStyleResolver tabStyleResolver = tabController.resolver;
                int position = tab.position;
                TabController.logger.debug("==> onTabUnselected, position: " + position);
                ToolbarItemView toolbarItemView = (ToolbarItemView) tab.tabView;
                if (toolbarItemView != null) {
                    // This mirrors the selection styling with the unselected icon and colour.
                    // currentPosition and currentTag are left untouched until the next selection.
                    toolbarItemView.setIcon(((TabIcon) tabController.tabIcons.get(position)).unselectedIcon());
                    int unselectedColor = tabStyleResolver.unselectedColor();
                    toolbarItemView.setIconColorFilter(unselectedColor);
                    toolbarItemView.setTitleTextColor(unselectedColor);
                }
                PageFragmentRegistry fragmentRegistry = tabController.adapter.fragmentRegistry;
                TabFragment tabFragment = fragmentRegistry == null ? null : (TabFragment) fragmentRegistry.getFragment(position);
                if (tabFragment != null) {
                    // The fragment lookup follows the same null rules as in onTabSelected.
                    tabFragment.onTabUnselected();
                }
                if (!list.isEmpty()) {
                    for (Object obj : list) {
                        MainActivityRef mainActivityRef = (MainActivityRef) obj;
                        // The listeners take no action when a tab is unselected
                        String str = ((TabEntry) tabController.adapter.tabs.get(position)).tag;
                    }
                    break;
                }
                break;
        }
    }
}
