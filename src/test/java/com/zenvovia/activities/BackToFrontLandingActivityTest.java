/*
 * Checks the landing screen used when the app comes back to the foreground. It covers the scene
 * name and that an app-open ad is allowed only once launch_times is set to 1. It also checks that
 * a returning user still leaves the screen when no ad is filled. The second test starts remote
 * config with an empty value map and then polls the main looper until the activity finishes.
 */
package com.zenvovia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import ads5.AdControllerTest;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackToFrontLandingActivityTest {

    @Test
    public void appOpenAdOnlyAfterTheFirstLaunch() {
        BackToFrontLandingActivity activity = Robolectric.buildActivity(BackToFrontLandingActivity.class).create().get();
        assertEquals("O_AppBackToFront", activity.getScene());
        // launch_times has not been written here, so no app-open ad is allowed.
        assertFalse(activity.canShowAppOpenAd());
        // Storing a launch count of 1 is enough to allow it.
        AppPreferences.INSTANCE.putInt(activity, 1, "launch_times");
        assertTrue(activity.canShowAppOpenAd());
    }

    @Test
    public void returningUserWaitsForTheAppOpenAdAndGoesOnWhenNoneIsFilled() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        AdControllerTest.startRemoteConfig(app, Map.of());
        AppPreferences.INSTANCE.putInt(app, 1, "launch_times");
        BackToFrontLandingActivity landing = Robolectric.buildActivity(BackToFrontLandingActivity.class)
                .create().postCreate(null).resume().get();
        // Consent, then the wait for an app-open ad on its own thread; no network fills one.
        for (int i = 0; i < 200 && !landing.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The landing tried to show an ad, showed none, and finished anyway.
        assertTrue(landing.hasTriedShowAd);
        assertFalse(landing.hasShownAd);
        assertTrue(landing.isFinishing());
    }
}
