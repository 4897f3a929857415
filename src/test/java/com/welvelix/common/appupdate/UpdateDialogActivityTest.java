/*
 * Drives the update prompt in a Robolectric activity. The test fills the UpdateController
 * singleton with an installed and a latest version, starts UpdateDialogActivity with the latest
 * info as an extra, and finds the dialog fragment by its tag. It then checks the title, the hidden
 * skip button, the store link the update button starts, and that "not now" finishes the activity.
 * The controller fields are set before the activity is built, so they are in place for anything
 * that reads them at start.
 */
package com.welvelix.common.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import app.common2.MultiHandler;
import app.dispatch.AdLayoutSpec;
import app.update.UpdateController;

import com.welvelix.common.appupdate.model.LatestVersionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import you.drama.shorts.R;

/** The update prompt names the new version; its update button opens the store page the update info gives. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogActivityTest {

    @Test
    public void updateButtonOpensTheStorePage() {
        Application app = ApplicationProvider.getApplicationContext();
        // What the controller holds once set up and fed by remote config.
        UpdateController controller = UpdateController.getInstance();
        controller.context = app;
        controller.imageCache = new MultiHandler(controller);
        controller.appInfo = new AdLayoutSpec(0, 0);
        // The installed code 10013 sits below the latest code 10020 set on the info.
        controller.appInfo.versionCode = 10013;
        LatestVersionInfo info = new LatestVersionInfo();
        info.versionCode = 10020;
        info.versionName = "1.1.0";
        info.updateType = 1;
        // A store URI, which the update button is expected to start unchanged.
        info.downloadUrl = "market://details?id=you.drama.shorts";
        info.releaseNotes = new String[]{"Faster start"};
        controller.latestVersionInfo = info;

        Intent intent = new Intent(app, UpdateDialogActivity.class).putExtra("version_info", info);
        UpdateDialogActivity activity = Robolectric.buildActivity(UpdateDialogActivity.class, intent).setup().get();
        // Runs queued main-thread work, such as the pending fragment transaction, so the lookup by
        // tag finds the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        UpdateDialogActivity.UpdateDialogFragment dialog = (UpdateDialogActivity.UpdateDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragmentInDialogActivity");
        assertEquals(activity.getString(R.string.update_title_with_version, "1.1.0"), dialog.titleView.getText().toString());
        // Not skippable: no minimum skippable version is set.
        assertEquals(View.GONE, dialog.getDialog().findViewById(R.id.btn_skip).getVisibility());

        dialog.updateButton.performClick();
        // Takes the intent the click started from the shadow's record of started activities.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=you.drama.shorts", store.getDataString());

        dialog.getDialog().findViewById(R.id.btn_not_now).performClick();
        // Lets the dismissal's queued work run before the activity's finishing state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
