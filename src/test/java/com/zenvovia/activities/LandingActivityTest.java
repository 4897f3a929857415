/*
 * Exercises the launcher screen. It covers the notification ask on first launch, the two-second
 * hold on later launches, the five guide pages, back while loading, and logging of a deep link.
 * setUp gives each test a fresh RemoteConfig, a RealtimeClient as the Firebase client, ready set
 * to true and a call to initialize. The screen therefore sees config as available unless a test
 * changes it. tearDown clears those statics and EventTracker.instance, so a config or tracker from
 * one test cannot reach the next.
 */
package com.zenvovia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import com.zenvovia.R;

import ads.model2.AdRevenue;

import analytics.BaseTrackHandler;
import analytics.IapRevenueData;
import analytics.PendingEventsFlusher;

import app.analytics.EventTracker;
import app.core3.AppContextHolder;
import app.remoteconfig.RemoteConfig;
import app.remoteconfig.RemoteConfigManager;

import appcontext.ConfigContext;

import configmanager.RemoteConfigInitializer;
import configmanager.RemoteConfigParams;
import configmanager.RemoteConfigSetup;

import frc.RealtimeClient;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LandingActivityTest {

    @Before
    public void setUp() {
        Application app = ApplicationProvider.getApplicationContext();
        AppContextHolder.init(app);
        // The instance is cleared first, so getInstance below builds a new one instead of
        // returning an earlier test's.
        RemoteConfig.instance = null;
        RemoteConfigManager.firebaseRemoteConfig = new RealtimeClient(app);
        RemoteConfigManager.ready = true;
        RemoteConfigManager.setup = new RemoteConfigSetup(
                new RemoteConfigInitializer(RemoteConfig.getInstance(), new RemoteConfigParams(), new ConfigContext(app)));
        RemoteConfigManager.initialize();
    }

    @After
    public void tearDown() {
        // Cleared because aceLinkIsLoggedWithItsFeature installs its own tracker, and later tests
        // must not send events to its stub handler.
        EventTracker.instance = null;
        RemoteConfigManager.firebaseRemoteConfig = null;
        RemoteConfigManager.setup = null;
        RemoteConfig.instance = null;
    }

    @Test
    public void firstLaunchAsksForNotificationsThenOpensTheMainScreen() {
        ActivityController<LandingActivity> controller = Robolectric.buildActivity(LandingActivity.class).setup();
        LandingActivity landing = controller.get();
        // Idling commits the dialog fragment posted during setup before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment ask = (DialogFragment) landing.getSupportFragmentManager()
                .findFragmentByTag("RequestNotificationDialogFragment");
        assertNotNull(ask);
        ((AlertDialog) ask.getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Advancing three seconds of looper time runs the delayed move to the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(landing).getNextStartedActivity();
        assertEquals("com.zenvovia.activities.MainActivity", next.getComponent().getClassName());
        assertTrue(landing.isFinishing());
    }

    @Test
    public void laterLaunchAsksNothingAndHoldsTheLandingForTwoSeconds() {
        // Marks the ask as already made, so this launch takes the later-launch path.
        prefs.AppPreferences.INSTANCE.putBoolean(ApplicationProvider.getApplicationContext(), "has_requested_notification_permission", true);
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(landing.getSupportFragmentManager().findFragmentByTag("RequestNotificationDialogFragment"));
        // Right after setup nothing has started yet: the landing is holding.
        assertNull(shadowOf(landing).getNextStartedActivity());

        // After two more seconds of looper time, MainActivity has started and the landing is
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        assertTrue(landing.isFinishing());
    }

    @Test
    public void nextWalksTheFiveGuidePages() {
        prefs.AppPreferences.INSTANCE.putBoolean(ApplicationProvider.getApplicationContext(), "has_requested_notification_permission", true);
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        int[] titles = {R.string.title_one, R.string.title_two, R.string.title_three, R.string.title_four, R.string.title_five};
        int[] descriptions = {R.string.description_one, R.string.description_two, R.string.description_three,
                R.string.description_four, R.string.description_five};
        // Each of the five rounds checks the page index, its title, its description, and that this
        // page's dot uses the selected drawable, then clicks next.
        for (int page = 0; page < 5; page++) {
            assertEquals(page, landing.viewPager.getCurrentItem());
            assertEquals(landing.getString(titles[page]), landing.titleView.getText().toString());
            assertEquals(landing.getString(descriptions[page]), landing.descriptionView.getText().toString());
            assertEquals(R.drawable.nav_dot_selected, shadowOf(landing.navigationDotView.dots[page].getDrawable()).getCreatedFromResId());
            landing.nextButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After five clicks the pager is still at index 4, so next on the last page does not move
        // past it.
        assertEquals(4, landing.viewPager.getCurrentItem());
    }

    @Test
    public void backWhileLoadingDoesNothing() {
        // the remote config is still on its way: the launcher shows its loading
        RemoteConfig.getInstance().ready = false;
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // While config is not ready, the loading layout is visible.
        assertEquals(android.view.View.VISIBLE, landing.loadingLayout.getVisibility());
        // Back while loading leaves the activity open.
        landing.onBackPressed();
        assertFalse(landing.isFinishing());
    }

    @Test
    public void aceLinkIsLoggedWithItsFeature() {
        // Maps each event name to its parameters; a later event with the same name overwrites the
        // earlier one.
        HashMap<String, Object> sent = new HashMap<>();
        EventTracker tracker = new EventTracker();
        tracker.application = ApplicationProvider.getApplicationContext();
        // A stub handler that records sent events in sent and ignores revenue, purchases and user
        // data.
        BaseTrackHandler handler = new BaseTrackHandler() {
            @Override public void initialize(PendingEventsFlusher flusher) { flusher.run(); }
            @Override public void sendEvent(String name, HashMap params) { sent.put(name, params); }
            @Override public void trackAdRevenue(AdRevenue adRevenue) { }
            @Override public void trackPurchase(IapRevenueData data) { }
            @Override public void setUserProperties(List l) { }
            @Override public void setUserId(String id) { }
        };
        // initialize runs the flusher at once through the override above, before the handler is
        // registered.
        handler.initialize(new PendingEventsFlusher(handler, 1));
        tracker.eventTrackers.add(handler);
        // Installing this tracker as the singleton routes the landing's events to the stub
        // handler.
        EventTracker.instance = tracker;

        // A view intent for the open_feature path with feature f7, which the landing is expected
        // to log as deep_link_ace.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://open.app.ace/open_feature?feature=f7"));
        // No idling follows setup, so the event must be sent during the lifecycle calls that setup
        // makes.
        Robolectric.buildActivity(LandingActivity.class, link).setup();

        assertEquals("f7", ((HashMap) sent.get("deep_link_ace")).get("feature_id"));
    }
}
