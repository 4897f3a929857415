/*
 * Opens DeveloperActivity, clicks the view with id 45 and checks that this starts
 * AdsDebugActivity. That screen, built from the same intent, reports no native, interstitial or
 * rewarded ad as ready. When asked to show an interstitial it starts nothing and stays open.
 */
package com.velvotra.director.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zenvovia.activities.DeveloperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import you.drama.shorts.R;

@RunWith(RobolectricTestRunner.class)
public class AdsDebugActivityTest {

    @Test
    public void developerScreenOpensAdsDebugWhichShowsNoAdReady() {
        DeveloperActivity developer = Robolectric.buildActivity(DeveloperActivity.class).setup().get();
        developer.findViewById(45).performClick();
        Intent next = shadowOf(developer).getNextStartedActivity();
        assertEquals(AdsDebugActivity.class.getName(), next.getComponent().getClassName());

        // Built from the captured intent, so the screen receives exactly the extras the developer
        // screen sent.
        AdsDebugActivity debug = Robolectric.buildActivity(AdsDebugActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String status = ((TextView) debug.findViewById(R.id.ad_load_status_view)).getText().toString();
        // The status text is passed as the failure message, so a mismatch prints what was shown;
        // only its prefix is checked.
        assertTrue(status, status.startsWith("Native Ad: false, Interstitial Ad: false, Rewarded Ad: false"));

        // "Show Interstitial Ad" with no interstitial loaded shows none (the screen's consent step may
        // or may not have started the SDK by now: a toast says so before, the provider after).
        debug.findViewById(9).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No started activity and a screen that is not finishing mean that the click showed
        // nothing.
        assertNull(shadowOf(debug).getNextStartedActivity());
        assertFalse(debug.isFinishing());
    }
}
