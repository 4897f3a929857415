/*
 * Runs a minimal BaseAppOpenLandingActivity subclass that refuses to show an app-open ad and
 * counts its finishLanding calls. Once the consent step fails, the landing must still finish and
 * mark that it tried to show an ad. It must also call finishLanding exactly once and record the
 * consent status as Unknown.
 */
package com.velvotra.director;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.appcompat.R;
import androidx.test.core.app.ApplicationProvider;

import ads5.AdController;

import app.callbacks2.BasePresenter;
import ads5.AdControllerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseAppOpenLandingActivityTest {

    /**
     * Sets an AppCompat theme before super.onCreate, since AppCompat views need one and the plain
     * Application supplies none.
     */
    public static class Landing extends BaseAppOpenLandingActivity<BasePresenter> {
        int finishLandingCalls;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            setTheme(R.style.Theme_AppCompat);
            super.onCreate(savedInstanceState);
        }

        @Override
        public String getScene() {
            return "O_AppStart";
        }

        @Override
        public boolean canShowAppOpenAd() {
            // Forces the no-ad path that the test expects.
            return false;
        }

        @Override
        public void finishLanding() {
            finishLandingCalls++;
            // Counted before delegating, so a second call would show up as 2 in the assertion.
            super.finishLanding();
        }
    }

    @Test
    public void landingGoesOnWithNoAdOnceConsentIsHandled() throws Exception {
        // Starts remote config with an empty map of values.
        AdControllerTest.startRemoteConfig(ApplicationProvider.getApplicationContext(), java.util.Map.of());
        // Drives only create, postCreate and resume; finishing has to come from the activity
        // itself.
        ActivityController<Landing> controller = Robolectric.buildActivity(Landing.class).create().postCreate(null).resume();
        Landing landing = controller.get();
        // The consent step runs off the main thread first; the UMP stand-in answers with a failure.
        for (int i = 0; i < 100 && !landing.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(landing.isFinishing());
        assertTrue(landing.hasTriedShowAd);
        assertEquals(1, landing.finishLandingCalls);
        assertEquals("Unknown", AdController.umpStatus);
    }
}
