/*
 * Sets up FullScreenNotificationEnableActivity and finds the NotificationEnableDialogFragment it
 * adds under the tag FullScreenNotificationEnable. It checks the prompt's title and that enable
 * starts the system screen for the full-screen intent permission, aimed at this package. It then
 * checks that not now finishes the activity.
 */
package com.telterel.core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.telterel.core.ui.activity.FullScreenNotificationEnableActivity.NotificationEnableDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import you.drama.shorts.R;

/** The prompt to allow full-screen notifications: "enable" opens the system setting, "not now" closes it. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenNotificationEnableActivityTest {

    @Test
    public void enableOpensTheSettingAndNotNowCloses() {
        FullScreenNotificationEnableActivity activity = Robolectric.setupActivity(FullScreenNotificationEnableActivity.class);
        // The fragment transaction is committed on the main looper, so the looper is idled before
        // the fragment is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationEnableDialogFragment prompt = (NotificationEnableDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("FullScreenNotificationEnable");
        assertEquals("Let Drama Shorts show new episodes on your full screen",
                ((TextView) prompt.requireView().findViewById(R.id.tv_title)).getText().toString());

        prompt.requireView().findViewById(R.id.btn_enable).performClick();
        Intent setting = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT, setting.getAction());
        // The data is a package: URI that names this app's own package.
        assertEquals("package:" + activity.getPackageName(), setting.getDataString());

        prompt.requireView().findViewById(R.id.btn_not_now).performClick();
        // Idled again so that the dismissal and the finish posted by the click run before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
