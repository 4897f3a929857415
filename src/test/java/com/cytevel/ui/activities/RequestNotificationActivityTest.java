/*
 * Builds RequestNotificationActivity twice, once per button of its "TurnOnDialogFragment" dialog.
 * The positive button is expected to start the permission-request screen for POST_NOTIFICATIONS,
 * and the negative one to finish the activity.
 */
package com.cytevel.ui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The player's notification prompt: "allow" asks for the permission, "later" closes the prompt. */
@RunWith(RobolectricTestRunner.class)
public class RequestNotificationActivityTest {

    private static AlertDialog dialogOf(RequestNotificationActivity activity) {
        // The dialog fragment is committed through the main looper, so idling first makes
        // findFragmentByTag find it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TurnOnDialogFragment");
        return (AlertDialog) fragment.getDialog();
    }

    @Test
    public void allowAsksForThePermissionAndLaterCloses() {
        RequestNotificationActivity activity = Robolectric.setupActivity(RequestNotificationActivity.class);
        dialogOf(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(RuntimePermissionRequestActivity.class.getName(), request.getComponent().getClassName());
        // The permission is passed to the request screen in the "key_permission_groups" extra as a
        // one-element array.
        assertArrayEquals(new String[]{"android.permission.POST_NOTIFICATIONS"}, request.getStringArrayExtra("key_permission_groups"));

        // A second, fresh activity is used for the negative button, because the first one has
        // already moved on to the permission request.
        RequestNotificationActivity later = Robolectric.setupActivity(RequestNotificationActivity.class);
        dialogOf(later).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(later.isFinishing());
    }
}
