/*
 * Presets the notification permission as refused for good, then starts the transparent request
 * activity for it. The test checks that it opens the app details settings and, after a delay, the
 * runtime permission guide. The guide's permission line must be the guide description string
 * filled with the notification group label.
 */
package com.welvelix.common.runtimepermissionguide.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import you.drama.shorts.R;

/** A permission the user refused for good is sent to the app's settings, with the guide naming it on top. */
@RunWith(RobolectricTestRunner.class)
public class RuntimePermissionGuideActivityTest {

    @Test
    public void alwaysDeniedPermissionOpensSettingsAndTheGuide() {
        Context context = ApplicationProvider.getApplicationContext();
        // commit writes synchronously, so the flag is stored before the request activity starts.
        context.getSharedPreferences("runtime_permission", Context.MODE_PRIVATE).edit()
                .putBoolean("choose_always_denied_notification", true).commit();
        Intent intent = new Intent(context, RuntimePermissionRequestActivity.class)
                .putExtra("key_permission_groups", new String[]{"android.permission.POST_NOTIFICATIONS"})
                .putExtra("transparent_mode", true)
                .putExtra("show_suggestion_dialog", false);
        RuntimePermissionRequestActivity request =
                Robolectric.buildActivity(RuntimePermissionRequestActivity.class, intent).setup().get();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(request).getNextStartedActivity().getAction());

        // Advances the main looper clock 500 ms so the delayed start of the guide runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent guide = shadowOf(request).getNextStartedActivity();
        assertEquals(RuntimePermissionGuideActivity.class.getName(), guide.getComponent().getClassName());
        // Builds the guide from the intent the request started, keeping the extras it set.
        RuntimePermissionGuideActivity activity = Robolectric.buildActivity(RuntimePermissionGuideActivity.class, guide).setup().get();
        String label = activity.getString(R.string.permission_group_notification);
        TextView permission = activity.guideView.findViewById(R.id.tv_permission);
        // The line is the description format filled with the notification group label.
        assertEquals(activity.getString(R.string.desc_runtime_permission, label), permission.getText().toString());
    }
}
