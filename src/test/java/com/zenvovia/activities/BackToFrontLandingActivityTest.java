package com.zenvovia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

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
        assertFalse(activity.canShowAppOpenAd());
        AppPreferences.INSTANCE.putInt(activity, 1, "launch_times");
        assertTrue(activity.canShowAppOpenAd());
    }
}
