/*
 * Checks the app-open flow that runs when the app comes back to the front. resumeOver gives the
 * controller an activity start and then an app resume, and reads which screen the top activity was
 * asked to start. The single test runs three cases in order over one Screen: a plain return, a
 * return within 30 s of the recorded background time, and a blacklisted screen. tearDown clears
 * the static blacklist and the singleton so later tests start fresh.
 */
package ads3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.test.core.app.ApplicationProvider;

import ads5.AdController;
import ads5.AdControllerTest;

import com.welvelix.common.activity.ThinkActivity;
import com.zenvovia.activities.BackToFrontLandingActivity;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackToFrontAppOpenAdControllerTest {

    /**
     * A bare ThinkActivity to stand on top when the app resumes. Its nested class name ends in
     * "$Screen", which is the text the blacklist case matches.
     */
    public static class Screen extends ThinkActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the base class builds its views under an
            // AppCompat theme.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat);
            super.onCreate(savedInstanceState);
        }
    }

    @After
    public void tearDown() {
        AdController.appOpenBlacklist.clear();
        BackToFrontAppOpenAdController.sInstance = null;
    }

    /**
     * The activity is started before the resume so the controller knows the top screen when the
     * resume arrives. Returns null when nothing was launched.
     */
    private Intent resumeOver(Activity top) {
        BackToFrontAppOpenAdController controller = BackToFrontAppOpenAdController.getInstance();
        controller.onActivityStarted(top);
        controller.onAppResumed();
        return shadowOf(top).getNextStartedActivity();
    }

    @Test
    public void backToFrontOpensTheAppOpenLandingUnlessHeldBack() throws Exception {
        AdControllerTest.startRemoteConfig(ApplicationProvider.getApplicationContext(), Map.of());
        AdsManager.getInstance().adConfig = new AdsConfig(null, null, null, null, null, "app-open-unit", null, false,
                null, 0L, false, false, false, Map.of(), null, 0, 0, 0, 0, 0L);
        // Ten minutes on the clock put elapsedRealtime well past the 30 s window and any interval
        // counted from time zero.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        Screen screen = Robolectric.buildActivity(Screen.class).create().start().get();

        assertEquals(BackToFrontLandingActivity.class.getName(), resumeOver(screen).getComponent().getClassName());

        // A return within 30 s of the last background time opens nothing and clears the time.
        BackToFrontAppOpenAdController.getInstance().lastBackgroundTime = SystemClock.elapsedRealtime() - 5_000;
        assertNull(resumeOver(screen));
        assertEquals(0L, BackToFrontAppOpenAdController.getInstance().lastBackgroundTime);

        // A blacklisted screen (matched by the end of its class name) gets no app-open ad.
        AdController.appOpenBlacklist.add("$Screen");
        assertNull(resumeOver(screen));
    }
}
