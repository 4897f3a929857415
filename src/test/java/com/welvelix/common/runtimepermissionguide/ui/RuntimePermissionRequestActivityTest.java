/*
 * Starts the transparent runtime permission request for notifications while a local broadcast
 * receiver listens, then feeds it a denied result. The test checks the single result broadcast and
 * that the activity finishes. It also checks that the refusal is stored as always denied in the
 * runtime_permission preferences.
 */
package com.welvelix.common.runtimepermissionguide.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RuntimePermissionRequestActivityTest {

    @Test
    public void deniedRequestIsBroadcastAndRemembered() {
        Context context = ApplicationProvider.getApplicationContext();
        List<Intent> results = new ArrayList<>();
        // Collects every local result broadcast; its action is the package name followed by the
        // result suffix.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                results.add(intent);
            }
        }, new IntentFilter(context.getPackageName() + ".RUNTIME_PERMISSION_RESULT"));

        String[] permissions = {"android.permission.POST_NOTIFICATIONS"};
        Intent intent = new Intent(context, RuntimePermissionRequestActivity.class)
                .putExtra("key_permission_groups", permissions)
                .putExtra("transparent_mode", true)
                .putExtra("show_suggestion_dialog", false);
        RuntimePermissionRequestActivity activity =
                Robolectric.buildActivity(RuntimePermissionRequestActivity.class, intent).setup().get();
        // Starting the request sends no result yet.
        assertTrue(results.isEmpty());

        // Calls the result callback directly with one denial, as the system would after the user
        // refuses.
        activity.onRequestPermissionsResult(11145, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        // LocalBroadcastManager delivers sendBroadcast through the main looper, so the receiver
        // runs only after this idle.
        ShadowLooper.idleMainLooper();

        assertEquals(1, results.size());
        // The default true makes the check fail if the extra is missing.
        assertFalse(results.get(0).getBooleanExtra("permission_request_result", true));
        assertEquals(List.of(permissions[0]), results.get(0).getStringArrayListExtra("denied_runtime_permission"));
        assertTrue(activity.isFinishing());
        // The default false makes the check fail unless the flag was written.
        assertTrue(context.getSharedPreferences("runtime_permission", Context.MODE_PRIVATE)
                .getBoolean("choose_always_denied_notification", false));
    }
}
