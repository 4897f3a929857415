/*
 * Checks that the first row of the config debug screen is the consume row, and that clicking it
 * ends with a Consume error toast. The nested shadow only has effect because the config registers
 * it and instruments com.google.android.gms.common. Without that instrumentation, Robolectric
 * would not apply the shadow to that library class.
 */
package com.zenvovia.activities;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;
import com.welvelix.common.ui.torvetor.TorveTor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import ads3.AdsTestSetup;
import app.torvetor.TextOperationItemView;
import you.drama.shorts.R;

/**
 * Play services are reported present, so the row gets past the consume flow's check; the billing
 * client then finds no Play Store billing service here and the flow fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppConfigDebugActivityTest.PlayServicesPresent.class,
        instrumentedPackages = "com.google.android.gms.common")
public class AppConfigDebugActivityTest {

    /**
     * Replaces isGooglePlayServicesAvailable so that it returns 0, ConnectionResult.SUCCESS, for
     * any context.
     */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesPresent {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return 0;
        }
    }

    @Test
    public void consumeRowRunsTheConsumeFlowWhichFailsOffline() throws InterruptedException {
        AppConfigDebugActivity activity = Robolectric.buildActivity(AppConfigDebugActivity.class).setup().get();
        TorveTor list = activity.findViewById(R.id.tl_info_list);
        // The consume row must be the list's first child; reordering the rows breaks this cast and
        // the title check.
        TextOperationItemView consume = (TextOperationItemView) list.getChildAt(0);
        assertEquals("Consume all in app purchases", consume.titleView.getText().toString());

        consume.performClick();
        // The flow ends asynchronously. idleUntil keeps idling until some toast exists, and only
        // then is its text compared.
        AdsTestSetup.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Consume error", ShadowToast.getTextOfLatestToast());
    }
}
