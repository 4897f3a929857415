/*
 * Checks that a landing screen whose countdown ends while it is paused finishes rather than
 * opening the main UI. The nested Landing does nothing in finishLanding and counts startMainUi
 * calls. Any finish the test sees must therefore come from the base class's handling of the
 * countdown.
 */
package com.welvelix.framework.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.R;

import app.callbacks2.BasePresenter;
import app.debug.landing.LandingCountDownTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseLandingActivityTest {

    /**
     * A minimal concrete landing; mainUiStarts lets the test prove that startMainUi was never
     * called.
     */
    public static class Landing extends BaseLandingActivity<BasePresenter> {
        int mainUiStarts;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            // The AppCompat theme is set before super.onCreate, so it is in place when the base
            // class builds its window.
            setTheme(R.style.Theme_AppCompat);
            super.onCreate(savedInstanceState);
        }

        @Override
        public String getScene() {
            return "O_AppStart";
        }

        /** The landing keeps waiting here, as while its interstitial countdown runs. */
        @Override
        public void finishLanding() {
        }

        @Override
        public void updateProgress(int progress) {
        }

        @Override
        public void startMainUi(String fromSource) {
            mainUiStarts++;
        }
    }

    @Test
    public void countdownEndingWhilePausedJustFinishes() {
        ActivityController<Landing> controller = Robolectric.buildActivity(Landing.class).create().start().resume();
        Landing landing = controller.get();
        controller.pause();
        // The timer is never started. Calling onFinish by hand makes the countdown end at once,
        // while the activity is paused.
        new LandingCountDownTimer(landing, 1000L).onFinish();
        // Idling runs any work posted by onFinish before the assertions read the result.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(landing.isFinishing());
        assertEquals(0, landing.mainUiStarts);
    }
}
