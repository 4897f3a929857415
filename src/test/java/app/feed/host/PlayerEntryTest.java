/*
 * Checks that choosing a drama opens DramaPlayActivity on the right drama and episode, from two
 * starting points: a row on the Home tab, and the For You feed's watch-full-episode button. Each
 * test builds MainActivity, triggers the tap, then has openPlayer take the launch intent off the
 * activity's started-activity queue and build the player from it. Both tests rely on that queue
 * being empty after setup, so the tap's intent is the next one taken. The feed test also checks
 * that the intent carries a handoff token and that the player records it came from a handoff.
 */
package app.feed.host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.drama.DramaStores;
import app.drama.background.TelteRelListFragment;
import app.drama.feed.ForYouPlayerFragment;
import app.drama.feed.ViewPagerForYouFragment;

import com.cytevel.ui.activities.DramaPlayActivity;
import com.zenvovia.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import you.drama.shorts.R;

/** A drama chosen on Home or in the For You feed opens the player on its drama and episode; the feed hands its player over. */
@RunWith(RobolectricTestRunner.class)
public class PlayerEntryTest {
    /**
     * Built fresh before each test; both tests read launches off this activity's started-activity
     * queue.
     */
    private MainActivity activity;

    @Before
    public void openMainScreen() throws Exception {
        // Resets the shared drama stores so every test starts from the same data.
        DramaStores.reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainTabsTest.settle();
        // The empty loop drains every launch queued during start-up, so the next started activity
        // a test reads is the one its own tap caused.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
    }

    /**
     * Takes the next launch intent, asserts that it targets DramaPlayActivity and builds that
     * activity from it. It settles up to 100 times until the player has a pager adapter and an
     * episode of at least 1. If that never happens it still returns the player, and the caller's
     * asserts fail instead.
     */
    private DramaPlayActivity openPlayer() throws Exception {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DramaPlayActivity.class.getName(), intent.getComponent().getClassName());
        DramaPlayActivity player = Robolectric.buildActivity(DramaPlayActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && (player.pagerAdapter == null || player.currentEpisode < 1); i++) {
            MainTabsTest.settle();
        }
        return player;
    }

    @Test
    public void aDramaTappedOnHomePlaysFromItsFirstEpisode() throws Exception {
        activity.tabHost.selectTab("Home");
        MainTabsTest.settle();
        TelteRelListFragment list = (TelteRelListFragment) activity.tabHost.tabAdapter.getFragmentByTag("Home")
                .getChildFragmentManager().findFragmentByTag("TelteRelListFragment");
        // A RecyclerView creates no child rows until it is measured and laid out, so without this
        // getChildAt(0) below would be null.
        list.dramaRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.dramaRecyclerView.layout(0, 0, 1080, 1920);
        ((ViewGroup) list.dramaRecyclerView.getChildAt(0)).performClick();
        DramaPlayActivity player = openPlayer();
        assertEquals("d1003_self", player.drama.getId());
        assertEquals("My roommate is a ghost", player.bottomTitleView.getText().toString());
        // A drama chosen from Home starts at episode 1.
        assertEquals(1, player.currentEpisode);
    }

    @Test
    public void theForYouFeedOpensThePlayerOnItsEpisode() throws Exception {
        ViewPagerForYouFragment feed = (ViewPagerForYouFragment) activity.tabHost.tabAdapter.getFragmentByTag("ForYou")
                .getChildFragmentManager().findFragmentByTag("ViewPagerForYou");
        // The feed's first item is the drama expected to be playing on the visible page.
        String dramaId = feed.adapter.getItem(0).getId();
        // Settles up to 50 times, until the feed page for this drama has its play data and
        // playback controller.
        for (int i = 0; i < 50 && !feedPlays(feed, dramaId); i++) {
            MainTabsTest.settle();
        }
        feed.requireView().findViewById(R.id.tv_watch_full_ep).performClick();
        MainTabsTest.settle();
        // Peeks instead of taking, so openPlayer can still take this same intent off the queue.
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        // Falls back to -1 if the extra is missing, which cannot match the player's episode once
        // it has reached 1 or more.
        int episode = intent.getIntExtra("play_ep", -1);
        DramaPlayActivity player = openPlayer();
        assertEquals(dramaId, player.drama.getId());
        assertEquals(episode, player.currentEpisode);
        // The pager must sit at the adapter index of that episode, not simply at position 0.
        assertEquals(player.pagerAdapter.findEpisodeIndex(episode), player.pager.getCurrentItem());
        // The feed's player is handed over with the episode, not built anew.
        assertEquals(true, intent.hasExtra("handoff_token"));
        assertEquals(true, player.fromHandoff);
    }

    /**
     * Scans the feed's child fragments for the first ForYouPlayerFragment showing dramaId. It
     * reports whether that page has both play data and a playback controller. It returns false
     * when no such page exists, and it stops at the first matching page even if that page is not
     * ready.
     */
    private static boolean feedPlays(ViewPagerForYouFragment feed, String dramaId) {
        for (androidx.fragment.app.Fragment page : feed.getChildFragmentManager().getFragments()) {
            if (page instanceof ForYouPlayerFragment && dramaId.equals(((ForYouPlayerFragment) page).dramaId)) {
                return ((ForYouPlayerFragment) page).playData != null && ((ForYouPlayerFragment) page).playbackController != null;
            }
        }
        return false;
    }
}
