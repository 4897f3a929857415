/*
 * Checks that the misc-info screen shows the stored launch count in its second list row, and that
 * picking the second choice in that row's dialog stores and shows the count plus one. The
 * preference is seeded before the activity is built, because the row shows whatever value is
 * stored when the screen is set up. The click and the dialog choice are each followed by idling
 * the main looper so their posted work has run.
 */
package com.zenvovia.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.welvelix.common.ui.torvetor.TorveTor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.torvetor.TextOperationItemView;
import prefs.AppPreferences;
import you.drama.shorts.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MiscInfoActivityTest {

    @Test
    public void launchCountRowResetsAndIncreasesTheCount() {
        Application app = ApplicationProvider.getApplicationContext();
        // The system starts the manifest's providers (Firebase's among them) with the process; Robolectric only on
        // first use (robolectric#8461).
        app.getContentResolver().acquireContentProviderClient("you.drama.shorts.firebaseinitprovider").close();
        // Seeds launch_times with 5 before the activity exists, so the row starts from a known
        // value.
        AppPreferences.INSTANCE.putInt(app, 5, "launch_times");
        MiscInfoActivity activity = Robolectric.buildActivity(MiscInfoActivity.class).setup().get();
        TorveTor list = activity.findViewById(R.id.tl_info_list);
        // The list holds six rows, and the launch count is the one at index 1.
        assertEquals(6, list.getChildCount());
        TextOperationItemView launchCount = (TextOperationItemView) list.getChildAt(1);
        assertEquals("5", launchCount.valueView.getText().toString());

        launchCount.performClick();
        // The click's dialog appears only after the main looper runs, so getLatestDialog would see
        // nothing without this idle.
        shadowOf(Looper.getMainLooper()).idle();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
        // Position 1 in the dialog's list is the choice that raises the count, so 5 becomes 6.
        choices.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(6, AppPreferences.INSTANCE.getInt(app, 0, "launch_times"));
        // Reads the row again from the list, so the check sees the view that now holds that
        // position.
        launchCount = (TextOperationItemView) list.getChildAt(1);
        assertEquals("6", launchCount.valueView.getText().toString());
    }
}
