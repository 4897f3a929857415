/*
 * Drives MainActivity's tab host through Home, For You and Profile after resetting the shared
 * stores. It checks what each tab lists and which activity its controls start. The public settle
 * helper, also used by the other screen tests, waits for the medium thread pool to drain and idles
 * the main looper over many rounds, so chained background loads and their UI posts finish. Views
 * are measured and laid out by hand at 1080 by 1920, so lists have created their rows before the
 * tests read them.
 */
package app.feed.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core3.ThreadPools;
import app.drama.DramaStores;
import app.drama.background.DramaGroupBottomSheetFragment;
import app.drama.background.TelteRelListFragment;
import app.drama.feed.ViewPagerForYouFragment;

import com.telterel.activities.DRFavoritesActivity;
import com.telterel.activities.DRHistoryActivity;
import com.telterel.activities.DRSearchActivity;
import com.telterel.core.ui.activity.PersonalizationActivity;
import com.cytevel.ui.activities.PurchaseLicenseActivity;
import com.welvelix.feedback.ui.activity.FeedbackActivity;
import com.zenvovia.activities.AboutActivity;
import com.zenvovia.activities.ChooseLanguageActivity;
import com.zenvovia.activities.RateStarsActivity;
import com.zenvovia.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import you.drama.shorts.R;

/** The main screen's three tabs, hosted by MainActivity, on the dramas of the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Each of forty rounds waits until the medium executor has no active task and an empty queue,
     * then idles the main looper. Repeating lets work handed from the looper to the pool, or
     * posted back from the pool to the looper, complete in later rounds. Work on other executors
     * is not awaited.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            while (ThreadPools.mediumExecutor.getActiveCount() > 0 || !ThreadPools.mediumExecutor.getQueue().isEmpty()) {
                Thread.sleep(10);
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Before
    public void openMainScreen() throws Exception {
        DramaStores.reset();
        // setup() takes the activity through create, start and resume, so the tab host and its
        // first tab exist before settling.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
    }

    private View showTab(String tag) throws Exception {
        activity.tabHost.selectTab(tag);
        settle();
        View view = activity.tabHost.tabAdapter.getFragmentByTag(tag).requireView();
        // An exact 1080 by 1920 measure followed by layout makes the tab's lists bind their
        // visible rows, which the getChildAt reads in the tests depend on.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    private TelteRelListFragment homeList() throws Exception {
        showTab("Home");
        return (TelteRelListFragment) activity.tabHost.tabAdapter.getFragmentByTag("Home")
                .getChildFragmentManager().findFragmentByTag("TelteRelListFragment");
    }

    /** Opens the list's category sheet and lays out its rows of categories. */
    private static ViewGroup openCategorySheet(TelteRelListFragment list) throws Exception {
        list.menuButton.performClick();
        settle();
        DramaGroupBottomSheetFragment sheet = (DramaGroupBottomSheetFragment) list.getChildFragmentManager()
                .findFragmentByTag("DramaGroupBottomSheetFragment");
        ViewGroup groups = sheet.requireView().findViewById(R.id.rv_content);
        // A height spec of 0 is UNSPECIFIED, so the sheet's list can take its full content height
        // and create a row for every category.
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        groups.layout(0, 0, 1080, 1920);
        return groups;
    }

    @Test
    public void homeTabListsTheServedDramasAndItsSearchBoxOpensSearch() throws Exception {
        View home = showTab("Home");
        TelteRelListFragment list = (TelteRelListFragment) activity.tabHost.tabAdapter.getFragmentByTag("Home")
                .getChildFragmentManager().findFragmentByTag("TelteRelListFragment");
        assertEquals(View.VISIBLE, list.dramaRecyclerView.getVisibility());
        // The Home list holds three served dramas, the first titled as asserted below.
        assertEquals(3, list.dramaAdapter.getItemCount());
        TextView title = ((ViewGroup) list.dramaRecyclerView.getChildAt(0)).findViewById(R.id.tv_title);
        assertEquals("My roommate is a ghost", title.getText().toString());

        home.findViewById(R.id.ll_search).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(DRSearchActivity.class.getName(), search.getComponent().getClassName());
    }

    @Test
    public void categorySheetSwitchesTheHomeListToTheChosenCategory() throws Exception {
        TelteRelListFragment list = homeList();
        ViewGroup groups = openCategorySheet(list);
        // Child 1 of the category rows is "Hot"; choosing it sets the list's current position to
        // 1.
        TextView hot = (TextView) groups.getChildAt(1).findViewById(R.id.tv_name);
        assertEquals("Hot", hot.getText().toString());
        hot.performClick();
        settle();

        assertEquals(1, list.currentPosition);
        // The list is laid out again after its contents changed, so child 0 is now the first Hot
        // drama rather than a stale row.
        list.dramaRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.dramaRecyclerView.layout(0, 0, 1080, 1920);
        TextView title = ((ViewGroup) list.dramaRecyclerView.getChildAt(0)).findViewById(R.id.tv_title);
        assertEquals("The billionaire's secret bride", title.getText().toString());
    }

    @Test
    public void rankingsCategoryShowsTheServedRankings() throws Exception {
        TelteRelListFragment list = homeList();
        ViewGroup groups = openCategorySheet(list);
        for (int i = 0; i < groups.getChildCount(); i++) {
            TextView name = groups.getChildAt(i).findViewById(R.id.tv_name);
            // The rankings row is found by its localized label rather than its position, and every
            // row whose label matches is clicked.
            if (activity.getString(R.string.block_rankings).equals(name.getText().toString())) {
                name.performClick();
            }
        }
        settle();

        // After choosing it, the current category's block type is 3, and the adapter shows a
        // single item carrying six rankings and six ranking titles.
        assertEquals(3, list.currentCategory.block.type);
        assertEquals(1, list.dramaAdapter.getItemCount());
        assertEquals(6, list.dramaAdapter.rankings.size());
        assertEquals(6, list.dramaAdapter.rankingTitles.size());
    }

    @Test
    public void forYouTabFillsItsFeedWithTheServedDramas() throws Exception {
        // For You is the tab selected at launch, before any selectTab call.
        assertEquals("ForYou", activity.tabHost.selectedTag);
        showTab("ForYou");
        ViewPagerForYouFragment feed = (ViewPagerForYouFragment) activity.tabHost.tabAdapter.getFragmentByTag("ForYou")
                .getChildFragmentManager().findFragmentByTag("ViewPagerForYou");
        // At least four served dramas fill the feed, and the first id carries the "_self" suffix
        // the served ids use.
        assertTrue(feed.adapter.getItemCount() >= 4);
        assertTrue(feed.adapter.getItem(0).getId().endsWith("_self"));

        // Drains earlier starts so each following read matches the click just made.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        feed.requireView().findViewById(R.id.iv_search).performClick();
        assertEquals(DRSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        feed.requireView().findViewById(R.id.tv_watch_full_ep).performClick();
        // Settling runs whatever the watch-full-episode click scheduled before the started intent
        // is read.
        settle();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.cytevel.ui.activities.DramaPlayActivity.class.getName(), play.getComponent().getClassName());
    }

    @Test
    public void profileRowsOpenWhatTheyName() throws Exception {
        ViewGroup rows = showTab("Profile").findViewById(R.id.ll_content);
        // Child 2 is the history strip; the Telegram row (7) opens its link in whatever app views it.
        Class<?>[] opened = {PurchaseLicenseActivity.class, DRHistoryActivity.class, null, DRFavoritesActivity.class,
                ChooseLanguageActivity.class, PersonalizationActivity.class, FeedbackActivity.class, null,
                RateStarsActivity.class, AboutActivity.class};
        // Each row i is clicked and matched against opened[i]; a null entry expects a VIEW intent
        // to a t.me link instead of a named component.
        for (int i = 0; i < opened.length; i++) {
            // Row 2 is skipped because it starts no activity of its own.
            if (i == 2) continue;
            rows.getChildAt(i).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (opened[i] == null) {
                assertEquals(Intent.ACTION_VIEW, next.getAction());
                assertTrue(next.getDataString().startsWith("https://t.me/"));
                continue;
            }
            assertEquals(opened[i].getName(), next.getComponent().getClassName());
            // resolveActivity returning non-null shows the named activity is declared, so the
            // intent could actually start it.
            assertNotNull(activity.getPackageManager().resolveActivity(next, 0));
        }
    }

    @Test
    public void eachTabSurvivesRecreationOfTheScreen() throws Exception {
        // Each pass selects the tab, recreates the activity through its controller and takes the
        // new instance, since the earlier reference belongs to the destroyed activity.
        for (String tag : new String[] {"Home", "ForYou", "Profile"}) {
            showTab(tag);
            controller.recreate();
            activity = controller.get();
            settle();
            // The recreated activity must restore the same selected tab, and that tab's fragment
            // must have rebuilt its view.
            assertEquals(tag, activity.tabHost.selectedTag);
            assertNotNull(activity.tabHost.tabAdapter.getFragmentByTag(tag).getView());
        }
    }
}
