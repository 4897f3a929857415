/*
 * Builds the About screen, checks the version text, and checks that clicking another view starts
 * PrivacyPolicyActivity.
 */
package com.zenvovia.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AboutActivityTest {

    @Test
    public void showsTheVersionAndOpensThePrivacyPolicy() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The expected text holds the app version, so a version change needs this string changed
        // as well.
        assertEquals("Version 1.0.13", ((TextView) activity.findViewById(2131363995)).getText().toString());
        activity.findViewById(2131363912).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
