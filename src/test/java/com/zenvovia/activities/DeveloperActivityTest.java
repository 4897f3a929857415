/*
 * Covers the developer screen. About's long press opens it only once developer_door_opened is set,
 * and its Use Staging Server toggle is stored. Enable Screenshot clears FLAG_SECURE on the player,
 * and Use Fake Region turns on only after a code is given in a dialog. Rows are looked up by title
 * through toggle, so a renamed row fails with its title rather than a wrong cast.
 */
package com.zenvovia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.torvetor.ToggleItemView;
import app.util.DeviceUtils;

import com.cytevel.ui.activities.DramaPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import prefs.AppPreferences;

/** The developer screen: About's long press opens it once the developer door is open; its toggles are stored. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperActivityTest {

    /**
     * Walks the adapter's items in order and returns the first ToggleItemView whose title equals
     * the given text. If none matches, it throws an AssertionError carrying the title.
     */
    private static ToggleItemView toggle(DeveloperActivity developer, String title) {
        for (Object row : developer.adapter.items) {
            if (row instanceof ToggleItemView && title.equals(((ToggleItemView) row).title)) {
                return (ToggleItemView) row;
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void aboutLongPressOpensTheDeveloperScreenWhoseStagingToggleIsStored() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView version = about.findViewById(2131363995);
        // Before the door preference is set, the long press starts nothing.
        version.performLongClick();
        assertNull(shadowOf(about).getNextStartedActivity());

        AppPreferences.INSTANCE.putBoolean(about, "developer_door_opened", true);
        version.performLongClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(DeveloperActivity.class.getName(), next.getComponent().getClassName());

        // The developer screen is built from the very intent About started, so any extras About
        // adds are kept.
        DeveloperActivity developer = Robolectric.buildActivity(DeveloperActivity.class, next).setup().get();
        toggle(developer, "Use Staging Server").toggleButton.performClick();
        // Idling lets the toggle's change be written before the preference is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppPreferences.INSTANCE.getBoolean(developer, "use_staging_server", false));
    }

    @Test
    public void enableScreenshotLetsThePlayerBeCaptured() {
        DeveloperActivity developer = Robolectric.buildActivity(DeveloperActivity.class).setup().get();
        toggle(developer, "Enable Screenshot").toggleButton.performClick();
        // Idling stores the setting before the player is built, since the player reads it at
        // creation.
        shadowOf(Looper.getMainLooper()).idle();

        DramaPlayActivity player = Robolectric.buildActivity(DramaPlayActivity.class).create().get();
        // With screenshots enabled, the FLAG_SECURE bit in the player window's flags is clear, so
        // the system allows capture.
        assertEquals(0, player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Test
    public void useFakeRegionAsksForTheCodeThenStoresIt() {
        DeveloperActivity developer = Robolectric.buildActivity(DeveloperActivity.class).setup().get();
        ToggleItemView fakeRegion = toggle(developer, "Use Fake Region");
        fakeRegion.toggleButton.performClick();
        // Idling commits the dialog fragment, so findFragmentByTag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        // The row stays off until a code is given in the dialog.
        assertFalse(fakeRegion.getToggleButtonStatus());

        DeveloperActivity.FakeRegionDialogFragment dialog = (DeveloperActivity.FakeRegionDialogFragment)
                developer.getSupportFragmentManager().findFragmentByTag("UseFakeRegionDialogFragment");
        // Lower-case br is expected back as BR, both in the preference and from getRegionCode, so
        // the code is upper-cased when saved.
        dialog.editText.setText("br");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        try {
            assertEquals("BR", AppPreferences.INSTANCE.getString(developer, "FakeRegion", null));
            assertEquals("BR", DeviceUtils.getRegionCode(developer));
            // Once a code is saved, the row switches on.
            assertTrue(fakeRegion.getToggleButtonStatus());
        } finally {
            // The region is process-wide: later tests see the device's own.
            DeviceUtils.mockRegion = null;
        }
    }
}
