/*
 * Runs real screens with test ads switched on and checks that ad requests getting no fill leave
 * each screen working: the home list, the For You feed, the player with its exit dialog, and the
 * ads debug banner row. setUp clears licences and the ad and drama singletons, writes the test-ads
 * switch and a fixed ANDROID_ID, starts the local ContentServer, then starts the ads SDK and
 * requires it to report initialized. MainTabsTest.settle follows each step that posts work, and
 * await polls the main looper for player state that other threads deliver.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import ads3.AdsManager;
import ads3.AppStateController;
import ads5.AdController;

import app.content.model.ContentItem;
import app.drama.DramaCacheController;
import app.drama.DramaDataController;
import app.drama.DramaRecommendationController;
import app.drama.adapter.AdViewHolder;
import app.drama.background.TelteRelListFragment;
import app.drama.db.DramaDatabase;
import app.drama.feed.DramaExitConfirmationDialogFragment;
import app.drama.feed.ViewPagerForYouFragment;
import app.feed.host.MainTabsTest;
import app.license2.LicenseManager;

import com.cytevel.ui.activities.DramaPlayActivity;
import com.velvotra.director.activity.AdsDebugActivity;
import com.zenvovia.activities.MainActivity;

import contentserver.ContentServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import you.drama.shorts.R;

/** Test ads on (the ads debug screen's switch): the list natives, banner and interstitials the screens ask for get no fill, and the screens go on. */
@RunWith(RobolectricTestRunner.class)
public class AdScenesInListsTest {
    @Before
    public void startAdsWithTestUnits() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // A licence left by another test would stop ads from loading at all.
        LicenseManager.licenses.clear();
        AdController.initialized = false;
        AdsManager.instance = null;
        // commit writes the switch before any ad code reads it.
        app.getSharedPreferences("ad_config", 0).edit().putBoolean("is_test_ads_enabled", true).commit();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        ContentServer.start();
        // The drama singletons are dropped so each test builds them again instead of reusing ones
        // from an earlier test.
        DramaDatabase.instance = null;
        DramaCacheController.instance = null;
        DramaDataController.instance = null;
        DramaRecommendationController.instance = null;
        MainTabsTest.settle();
        // The landing's consent step starts the ads SDK.
        AdsManager.getInstance().startLoading();
        MainTabsTest.settle();
        // Fails early if the SDK did not finish starting, since every case below needs it.
        assertTrue(AdsManager.getInstance().initialized);
    }

    private MainActivity mainScreen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainTabsTest.settle();
        return activity;
    }

    @After
    public void tearDown() throws Exception {
        MainTabsTest.settle();
        AdsManager.instance = null;
        AdController.initialized = false;
        AppStateController.foregroundKnown = false;
    }

    @Test
    public void homeListKeepsItsRowsAroundTheUnfilledNativeAndATapPlaysPastTheInterstitial() throws Exception {
        MainActivity activity = mainScreen();
        // Selecting Home creates its fragment; the list fragment is found in that tab's child
        // fragment manager.
        activity.tabHost.selectTab("Home");
        MainTabsTest.settle();
        TelteRelListFragment list = (TelteRelListFragment) activity.tabHost.tabAdapter.getFragmentByTag("Home")
                .getChildFragmentManager().findFragmentByTag("TelteRelListFragment");
        assertEquals("N_HomeTab", list.dramaAdapter.adUnitId);
        // The served category holds three dramas; the first ad slot comes after two full rows, so the
        // list is delivered three times over as a longer category would be.
        List<ContentItem> longer = new ArrayList<>(list.dramaAdapter.dramaList);
        longer.addAll(list.dramaAdapter.dramaList);
        longer.addAll(list.dramaAdapter.dramaList);
        // The longer list goes in through onDramasLoaded like a server response, keeping the
        // current category id and slides.
        list.onDramasLoaded(list.currentCategory.block.getId(), longer, list.dramaAdapter.slides);
        MainTabsTest.settle();
        // The recycler is measured and laid out to 1080 by 8000 px by hand, so it binds enough
        // rows to reach the ad slot and the row after it.
        list.dramaRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.dramaRecyclerView.layout(0, 0, 1080, 8000);
        int slot = list.dramaAdapter.firstAdPosition;
        // The slot holds an ad view holder and a pending request, but loadedAds stays empty
        // because the native got no fill.
        assertTrue(list.dramaRecyclerView.findViewHolderForAdapterPosition(slot) instanceof AdViewHolder);
        assertTrue(list.dramaAdapter.adRequests.containsKey(slot));
        assertTrue(list.dramaAdapter.loadedAds.isEmpty());
        TextView after = list.dramaRecyclerView.findViewHolderForAdapterPosition(slot + 1).itemView.findViewById(R.id.tv_title);
        // toDataPosition maps the adapter position past the ad slot back to a list index, so the
        // row after the slot must show that drama's name.
        assertEquals(longer.get(list.dramaAdapter.toDataPosition(slot + 1)).getName(), after.getText().toString());

        // The first drama row is position 1 when a header sits above it, else 0.
        list.dramaRecyclerView.findViewHolderForAdapterPosition(list.dramaAdapter.hasHeader() ? 1 : 0).itemView.performClick();
        MainTabsTest.settle();
        Intent play = shadowOf(activity).getNextStartedActivity();
        // The click still ends in the player even though the interstitial asked for on the way got
        // no fill.
        assertEquals(DramaPlayActivity.class.getName(), play.getComponent().getClassName());
    }

    @Test
    public void forYouFeedTurnsToThePageAfterTheUnfilledScrollInterstitial() throws Exception {
        MainActivity activity = mainScreen();
        ViewPagerForYouFragment feed = (ViewPagerForYouFragment) activity.tabHost.tabAdapter.getFragmentByTag("ForYou")
                .getChildFragmentManager().findFragmentByTag("ViewPagerForYou");
        // Each page turned counts the interval down; at 0 the turn asks for I_ForYouScroll.
        boolean asked = false;
        // Three page turns. interstitialInterval is read before each turn, so the test sees
        // whether it reached 0 on one of them.
        for (int page = 1; page <= 3; page++) {
            asked |= feed.interstitialInterval == 0;
            feed.pager.setCurrentItem(page, false);
            MainTabsTest.settle();
            // Each turn lands on its page whether or not an ad was asked for.
            assertEquals(page, feed.currentPosition);
        }
        assertTrue(asked);
        // No ad was filled, so none was shown.
        assertFalse(feed.adShown);
    }

    @Test
    public void playerTurnsToTheSwipedEpisodeAndPlaysTheExitRecommendationPastUnfilledInterstitials() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // launch starts the player from the application context; Robolectric records the intent,
        // and the activity is built from it next.
        DramaPlayActivity.launch(app, "d1003_self", "home");
        DramaPlayActivity player = Robolectric.buildActivity(DramaPlayActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Its first page asks for I_SwitchByScroll (the countdown starts again from 2) and plays on.
        await(() -> player.currentEpisode == 1);
        assertEquals(2, player.swipeCount);
        // findEpisodeIndex turns episode 2 into its pager index.
        player.pager.setCurrentItem(player.pagerAdapter.findEpisodeIndex(2), false);
        await(() -> player.currentEpisode == 2);
        assertEquals(2, player.currentEpisode);

        // Back opens the exit confirmation dialog instead of closing the player at once.
        player.getOnBackPressedDispatcher().onBackPressed();
        await(() -> player.getSupportFragmentManager().findFragmentByTag("DramaExitConfirmationDialogFragment") != null);
        DramaExitConfirmationDialogFragment exit = (DramaExitConfirmationDialogFragment) player.getSupportFragmentManager().findFragmentByTag("DramaExitConfirmationDialogFragment");
        // The test waits until the dialog is active so its pager and play button are ready.
        await(() -> exit.isActive);
        // The drama on the dialog's current page, which the play button must open.
        String shown = exit.adapter.getDramaId(exit.contentPager.getCurrentItem());
        exit.requireView().findViewById(R.id.btn_play).performClick();
        // Runs what the click posted to the main looper.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(player).getNextStartedActivity();
        // Other activities may be started first, so intents are skipped up to the first one for
        // DramaPlayActivity.
        while (next != null && !DramaPlayActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(player).getNextStartedActivity();
        }
        assertEquals(shown, next.getStringExtra("drama_id"));
        // The old player finishes as the new one opens.
        assertTrue(player.isFinishing());
    }

    @Test
    public void adsDebugBannerRowPutsAnUnfilledBannerInItsSlotAndTheScreenStays() {
        AdsDebugActivity debug = Robolectric.buildActivity(AdsDebugActivity.class).setup().get();
        // After the view with id 7 is clicked and the main looper runs, the ad container must hold
        // one child with no views of its own: the unfilled banner.
        debug.findViewById(7).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup slot = debug.findViewById(R.id.fl_ad_container);
        assertTrue(debug.interstitialAd != null);
        assertEquals(1, slot.getChildCount());
        assertEquals(0, ((ViewGroup) slot.getChildAt(0)).getChildCount());
        // Clicking the view with id 11 empties the container, and the screen stays open.
        debug.findViewById(11).performClick();
        assertEquals(0, slot.getChildCount());
        assertFalse(debug.isFinishing());
    }

    /**
     * Polls up to 100 times, each time running the main looper 100 ms ahead and sleeping 30 ms for
     * other threads. It returns without failing when the tries run out, so callers check the
     * result afterwards.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
    }
}
