package com.zenvovia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.cytevel.ui.activities.DramaPlayActivity;
import com.cytevel.ui.activities.PurchaseLicenseActivity;
import com.telterel.activities.DRFavoritesActivity;
import com.telterel.activities.DRSearchActivity;
import com.zenvovia.R;
import com.zenvovia.service.ToolbarService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The launcher opened by an open.app/open_drama link ends on that drama in the player (a paid one locked); a link
 * without a drama id ends on the tabs; opened by a toolbar button or a push it ends on the tab, screen or drama they name.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OpenDramaLinkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        contentserver.ContentServer.start();
        prefs.AppPreferences.INSTANCE.putBoolean(app, "has_requested_notification_permission", true);
    }

    /** Launches the launcher with the link and returns what the main screen it leads to starts next. */
    private Intent openLink(String link) {
        return shadowOf(open(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName())))
                .getNextStartedActivity();
    }

    /** Launches the launcher with the intent and returns the main screen it leads to. */
    private MainActivity open(Intent launch) {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent main = shadowOf(landing).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** What the push trampoline starts for a push of the action and data. */
    private Intent pushOpens(String actionType, String data) {
        Intent push = new Intent(app, PushEmptyActivity.class).putExtra("action_type", actionType).putExtra("data_content", data);
        return shadowOf(Robolectric.buildActivity(PushEmptyActivity.class, push).setup().get()).getNextStartedActivity();
    }

    @Test
    public void toolbarAndPushTargetsEndOnTheirTabOrScreen() throws Exception {
        ServiceController<ToolbarService> toolbar = Robolectric.buildService(ToolbarService.class).create();
        Notification n = shadowOf(toolbar.get()).getLastForegroundNotification();
        View big = n.bigContentView.apply(app, new FrameLayout(app));
        int[] buttons = {R.id.big_home, R.id.big_for_you, R.id.big_fav, R.id.big_search};
        String[] ends = {"Home", "ForYou", DRFavoritesActivity.class.getName(), DRSearchActivity.class.getName()};
        for (int i = 0; i < buttons.length; i++) {
            big.findViewById(buttons[i]).performClick();
            MainActivity main = open(shadowOf(app).getNextStartedActivity());
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(ends[i], i < 2 ? main.tabHost.selectedTag : next.getComponent().getClassName());
        }
        toolbar.destroy();

        assertEquals("Home", open(pushOpens("open_home", null)).tabHost.selectedTag);
        Intent play = shadowOf(open(pushOpens("open_drama", "{\"drama_id\":\"d1003_self\"}"))).getNextStartedActivity();
        assertEquals(DramaPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("d1003_self", play.getStringExtra("drama_id"));
    }

    /** Opens the player the link led to and waits for its drama. */
    private static DramaPlayActivity openPlayer(Intent play) throws InterruptedException {
        assertEquals(DramaPlayActivity.class.getName(), play.getComponent().getClassName());
        DramaPlayActivity player = Robolectric.buildActivity(DramaPlayActivity.class, play).setup().get();
        for (int i = 0; i < 100 && player.pagerAdapter == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return player;
    }

    @Test
    public void openDramaLinkEndsOnThatDramaInThePlayer() throws Exception {
        Intent play = openLink("https://open.app/open_drama?drama_id=drama_id_d1003_self");
        assertEquals("d1003_self", play.getStringExtra("drama_id"));
        assertEquals("My roommate is a ghost", openPlayer(play).bottomTitleView.getText().toString());
    }

    /** The link's paid flag stands under the link's blank key; the licence is not bought. */
    @Test
    public void paidDramaLinkOpensThePlayerWithItsPaidEpisodesLocked() throws Exception {
        DramaPlayActivity player = openPlayer(openLink("https://open.app/open_drama?drama_id=drama_id_d1004_self&=true"));
        assertTrue(player.paidDramaMode);
        player.pager.setCurrentItem(player.pagerAdapter.findEpisodeIndex(11), false);
        ShadowLooper.idleMainLooper();
        Intent purchase = shadowOf(player).getNextStartedActivity();
        assertEquals(PurchaseLicenseActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals("PaidDramaLock", purchase.getStringExtra("purchase_scene"));
    }

    @Test
    public void linkWithoutDramaIdEndsOnTheTabs() {
        assertNull(openLink("https://open.app/open_drama"));
    }
}
