/*
 * Checks that an "anchor" extra makes the privacy policy screen load the policy page with that
 * value as its fragment, so "data" ends the URL in "#data". The URL is read from the web view's
 * shadow right after setup.
 */
package com.zenvovia.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivacyPolicyActivityTest {

    @Test
    public void opensThePolicyAtTheAskedSection() {
        Intent intent = new Intent().putExtra("anchor", "data");
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        assertEquals("https://policy.example/privacypolicy.html#data", shadowOf(activity.webView).getLastLoadedUrl());
    }
}
