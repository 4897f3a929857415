/*
 * Sends the share screen a plain-text ACTION_SEND intent with a link among other words, and checks
 * that it finishes.
 */
package com.zenvovia.activities;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DetectByShareActivityTest {

    @Test
    public void sharedTextIsReadAndTheScreenCloses() {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "look https://example.org/drama?id=7 now");
        // Only create is run, so the finish must happen within onCreate.
        DetectByShareActivity activity = Robolectric.buildActivity(DetectByShareActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
    }
}
