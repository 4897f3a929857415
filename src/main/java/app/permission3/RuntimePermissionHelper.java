/*
 * Asks for runtime permissions by starting RuntimePermissionRequestActivity over the given
 * activity and receiving the outcome as a local broadcast. The broadcast action is the package
 * name plus ".RUNTIME_PERMISSION_RESULT", and resultReceiver passes its boolean extra to the
 * listener saved by requestPermissions. Callers register the receiver with registerReceiver2
 * before requesting. They call unregisterReceiver2 when done, which also drops the listener.
 * findPermissionGroup and hasAllPermissions stand apart from this flow.
 */
package app.permission3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ads.helpers.StringUtils;

import app.core3.AppLogger;
import permission.PermissionGroup;

import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;
import com.welvelix.common.ui.activity.ThemedBaseActivity;

import androidx.core.content.ContextCompat;

import java.util.Arrays;

public final class RuntimePermissionHelper {

    public static final AppLogger LOG = AppLogger.forClass(RuntimePermissionHelper.class);

    public final ThemedBaseActivity activity;
    /**
     * Sent to the request screen as the "key_from_activity" extra.
     */
    public final int requestCode;
    public PermissionResultListener resultListener;
    /**
     * Guards against registering or unregistering the receiver twice.
     */
    public boolean isReceiverRegistered = false;

    /**
     * Hands the result of the request screen to the stored listener.
     */
    public final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive with no listener are ignored, and a missing extra reads as
            // false.
            if (resultListener != null) {
                resultListener.onPermissionResult(intent.getBooleanExtra("permission_request_result", false));
            }
        }
    };

    public RuntimePermissionHelper(ThemedBaseActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /**
     * Returns the first group, in array order, whose permissions list holds the exact string. The
     * candidate groups depend on the API level. Level 33 and up adds Notification, levels 27 to 32
     * use Phone_V9, CallLog_V9 and Media, and level 26 or lower uses Phone_V8 with neither CallLog
     * nor Media. On API 26, a permission found only in Media therefore throws
     * IllegalArgumentException.
     */
    public static PermissionGroup findPermissionGroup(String permission) {
        PermissionGroup[] groups;
        if (Build.VERSION.SDK_INT >= 33) {
            groups = new PermissionGroup[]{
                    PermissionGroup.Calendar, PermissionGroup.Camera, PermissionGroup.Contacts,
                    PermissionGroup.Location, PermissionGroup.Microphone,
                    PermissionGroup.Message, PermissionGroup.Storage, PermissionGroup.Phone_V9,
                    PermissionGroup.CallLog_V9, PermissionGroup.Notification, PermissionGroup.Media
            };
        } else if (Build.VERSION.SDK_INT > 26) {
            groups = new PermissionGroup[]{
                    PermissionGroup.Calendar, PermissionGroup.Camera, PermissionGroup.Contacts,
                    PermissionGroup.Location, PermissionGroup.Microphone,
                    PermissionGroup.Message, PermissionGroup.Storage, PermissionGroup.Phone_V9,
                    PermissionGroup.CallLog_V9, PermissionGroup.Media
            };
        } else {
            groups = new PermissionGroup[]{
                    PermissionGroup.Calendar, PermissionGroup.Camera, PermissionGroup.Contacts,
                    PermissionGroup.Location, PermissionGroup.Microphone,
                    PermissionGroup.Message, PermissionGroup.Storage, PermissionGroup.Phone_V8
            };
        }

        for (PermissionGroup group : groups) {
            if (Arrays.asList(group.permissions).contains(permission)) {
                return group;
            }
        }
        throw new IllegalArgumentException(StringUtils.concat("No permission group found for this permission: ", permission));
    }

    public final boolean hasAllPermissions(String[] requiredPermissions) {
        for (String perm : requiredPermissions) {
            // Any code other than 0, which is PackageManager.PERMISSION_GRANTED, returns false at
            // once. An empty array returns true.
            if (ContextCompat.checkSelfPermission(this.activity, perm) != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * The filter is built on every call, but the receiver is registered with LocalBroadcastManager
     * only once, until unregisterReceiver2 resets the flag.
     */
    public final void registerReceiver2() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(this.activity.getPackageName() + ".RUNTIME_PERMISSION_RESULT");

        if (!this.isReceiverRegistered) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.activity).registerReceiver(this.resultReceiver, filter);
            this.isReceiverRegistered = true;
        }
    }

    public final void requestPermissions(String[] permissionGroups, PermissionResultListener listener) {
        AppLogger logger = RuntimePermissionRequestActivity.LOGGER;

        ThemedBaseActivity activity = this.activity;
        Intent intent = new Intent(activity, RuntimePermissionRequestActivity.class);
        // The screen gets the permission groups as "key_permission_groups", along with transparent
        // mode, no suggestion dialog and background color 0.
        intent.putExtra("key_from_activity", this.requestCode);
        intent.putExtra("key_permission_groups", permissionGroups);
        intent.putExtra("background_color", 0);
        intent.putExtra("show_suggestion_dialog", false);
        intent.putExtra("transparent_mode", true);

        if (!TextUtils.isEmpty(null)) {
            intent.putExtra("suggest_dialog_title", (String) null);
        }

        if (!TextUtils.isEmpty(null)) {
            intent.putExtra("suggest_dialog_message", (String) null);
        }

        if (activity != null) {
            activity.startActivity(intent);
            // Zero animation ids turn off the opening transition.
            activity.overridePendingTransition(0, 0);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }

        // Each call replaces the listener, so only the latest request's listener receives later
        // broadcasts.
        this.resultListener = listener;
    }

    public final void unregisterReceiver2() {
        // Does nothing unless registered. Afterwards no broadcasts are received until
        // registerReceiver2 runs again.
        if (this.isReceiverRegistered) {
            LocalBroadcastManager.getInstance(this.activity).unregisterReceiver(this.resultReceiver);
            this.resultListener = null;
            this.isReceiverRegistered = false;
        }
    }
}
