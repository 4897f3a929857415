package app.drama.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import app.deeplink.StartupDeepLinkEvents;
import app.deeplink.StartupDeepLinkManager;
import app.drama.DramaStores;
import app.feed.host.MainTabsTest;

import com.cytevel.ui.activities.DramaPlayActivity;
import com.zenvovia.activities.LandingActivity;
import com.zenvovia.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import you.drama.shorts.R;

/**
 * A first run from the launcher: a deferred link that arrives while the main screen plays its feed is offered
 * there for its drama; confirming opens the player on it, "Not now" records the dismissal, and a link for a drama
 * the server lacks offers nothing.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartupPromptDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        DramaStores.reset();
        // the startup deep-link manager as this run's application meets it first (an earlier test's is dropped)
        StartupDeepLinkManager.instance = null;
        StartupDeepLinkEvents.prefs = null;
        StartupDeepLinkEvents.currentFlowId = null;
        StartupDeepLinkEvents.seenEvents.clear();
        prefs.AppPreferences.INSTANCE.putBoolean(app, "has_requested_notification_permission", true);
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(landing).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        StartupDeepLinkManager manager = StartupDeepLinkManager.getInstance(app);
        // the install referrer and Facebook deferred-link reads (both find nothing here) end the wait for inputs
        for (int i = 0; i < 20 && !manager.state.inputsReady; i++) {
            MainTabsTest.settle();
        }
        assertTrue(manager.state.sessionActive && manager.state.mainSeen);
        // The For You feed has played: the player stand-in renders no first frame, so the test marks it
        manager.markHomePlaybackObserved();
    }

    @After
    public void dropManager() {
        StartupDeepLinkManager.instance = null;
    }

    /** The deferred link as the analytics library stores it once fetched. */
    private void deferredLink(String link) throws Exception {
        app.getSharedPreferences("google.analytics.deferred.deeplink.prefs", 0).edit()
                .putString("deeplink", link).putLong("timestamp", Double.doubleToRawLongBits(1.5)).commit();
        MainTabsTest.settle();
    }

    /** The prompt the main screen shows for a deferred link to the served drama d1003. */
    private StartupPromptDialog offeredPrompt() throws Exception {
        while (shadowOf(main).getNextStartedActivity() != null) { }
        deferredLink("https://open.app/open_drama?drama_id=drama_id_d1003_self");
        StartupPromptDialog prompt = (StartupPromptDialog) main.getSupportFragmentManager().findFragmentByTag("StartupPromptDialog");
        assertNotNull(prompt);
        TextView name = prompt.requireView().findViewById(R.id.startup_prompt_drama_name);
        assertEquals("My roommate is a ghost", name.getText().toString());
        return prompt;
    }

    /** Whether the deep-link events hold one that contains the given part. */
    private static boolean recorded(String part) {
        for (String event : StartupDeepLinkEvents.seenEvents) {
            if (event.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void deferredLinkForAServedDramaIsOfferedAndConfirmingPlaysIt() throws Exception {
        StartupPromptDialog prompt = offeredPrompt();
        prompt.requireView().findViewById(R.id.startup_prompt_watch_now).performClick();
        MainTabsTest.settle();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(DramaPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("d1003_self", play.getStringExtra("drama_id"));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("StartupPromptDialog"));
    }

    @Test
    public void deferredLinkForAnUnknownDramaEndsAsFailedWithNoPrompt() throws Exception {
        while (shadowOf(main).getNextStartedActivity() != null) { }
        deferredLink("https://open.app/open_drama?drama_id=drama_id_missing_self");
        assertNull(main.getSupportFragmentManager().findFragmentByTag("StartupPromptDialog"));
        assertNull(StartupDeepLinkManager.getInstance(app).pendingPrompt);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(recorded("|target_prompt|failed|target_metadata_unavailable|"));
    }

    @Test
    public void notNowRecordsTheDismissalAndPlaysNothing() throws Exception {
        offeredPrompt().requireView().findViewById(R.id.startup_prompt_not_now).performClick();
        MainTabsTest.settle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("StartupPromptDialog"));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(recorded("|target_prompt|dismissed|not_now|"));
    }
}
