/*
 * Holds the state behind a tabbed feed: the owning activity and host, the pager adapter with its
 * TabInfo list, the tab layout and view pager, a main-thread handler, the current tag and
 * position, and a list of pending tasks. selectTab finds a tag's index in the adapter items and
 * selects the matching tab in the tab layout. It reads adapter and tabLayout, so both must be set
 * first.
 */
package app.feed.tabs;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import app.core3.AppLogger;
import app.drama.feed.FeedPagerAdapter;
import app.resolver.ConditionResolver;
import com.google.android.material.tabs.TabLayout.Tab;

import com.google.android.material.tabs.TabLayout;
import com.welvelix.common.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.stream.IntStream;

public final class TabController {
    public static final AppLogger LOG = new AppLogger(AppLogger.decryptString(""));

    public static final int selectedTabColor = Color.parseColor("");

    public final BaseActivity activity;
    public final ConditionResolver host;
    public FeedPagerAdapter adapter;
    public ArrayList<TabInfo> tabInfos;
    public @Nullable TabLayout tabLayout;
    @Nullable
    public ViewPager2 viewPager;

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public @Nullable String currentTag = null;
    /**
     * Starts at -1, a value outside any tab index.
     */
    public int currentPosition = -1;

    public final ArrayList<Runnable> pendingTasks = new ArrayList<>();

    public TabController(BaseActivity activity, ConditionResolver host) {
        this.activity = activity;
        this.host = host;
    }

    public final void selectTab(String tag) {
        final ArrayList<TabInfo> items = adapter.items;
        // Takes the first item whose tag equals the given tag, so with duplicate tags the lowest
        // index wins; with no match the index is -1. Each item's tag must be non-null.
        int targetIndex = IntStream.range(0, items.size()).filter(i -> items.get(i).tag.equals(tag)).findFirst().orElse(-1);
        // getTabAt returns null for -1 or any out-of-range index, so an unknown tag selects
        // nothing.
        Tab targetTab = tabLayout.getTabAt(targetIndex);
        if (targetTab != null) {
            targetTab.select();
        }
    }
}
