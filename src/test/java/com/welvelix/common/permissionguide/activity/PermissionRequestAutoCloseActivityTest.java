/*
 * Starts the auto-close permission request for the overlay permission. It checks that the request
 * first opens the system overlay settings and, after a delay, the common guide dialog. It then
 * builds that guide from the started intent and closes it with its got-it button.
 */
package com.welvelix.common.permissionguide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.welvelix.common.permissionguide.view.CommonGuideBottomDialogView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import you.drama.shorts.R;

/** The overlay permission request opens the system settings, then the guide that the user closes. */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestAutoCloseActivityTest {

    @Test
    public void overlayRequestOpensSettingsThenTheGuide() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PermissionRequestAutoCloseActivity.class)
                .putExtra("aola:permission", "float_window");
        PermissionRequestAutoCloseActivity activity =
                Robolectric.buildActivity(PermissionRequestAutoCloseActivity.class, intent).setup().get();
        // The first started activity is the settings screen, read by its action string.
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                shadowOf(activity).getNextStartedActivity().getAction());

        // Moves the main looper's clock 500 ms ahead so the delayed start of the guide runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonGuideDialogActivity.class.getName(), guide.getComponent().getClassName());

        // The guide is built from the very intent the request started, so its extras are the ones
        // the request chose.
        CommonGuideDialogActivity dialog = Robolectric.buildActivity(CommonGuideDialogActivity.class, guide).setup().get();
        CommonGuideBottomDialogView view = dialog.findViewById(R.id.v_common_guide_bottom_dialog);
        assertEquals(dialog.getString(R.string.got_it), view.gotItButton.getText().toString());
        view.gotItButton.performClick();
        assertTrue(dialog.isFinishing());
    }
}
