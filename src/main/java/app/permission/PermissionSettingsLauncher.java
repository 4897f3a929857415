/*
 * Opens the system settings screen for one special permission, chosen by index: 0 exact alarms, 1
 * overlay, 2 all-files access, 3 notifications, and any other value usage access. Each branch
 * points the request at this app's package, through a data URI or an extra. When showGuide is
 * true, every branch except notifications then calls showGuideDialog with a code. For overlay and
 * usage access that code depends on the API level. Branches 2 and the usage-access default first
 * try an explicit Settings component and fall back to the plain action when it does not resolve.
 */
package app.permission;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;

public final class PermissionSettingsLauncher {
    /**
     * Fixed at construction and picks the branch in launchSettings; any value outside 0 to 3, such
     * as 7 or -1, takes the usage-access path.
     */
    public final int index;
    public boolean pending;

    public PermissionSettingsLauncher(int permissionType) {
        this.index = permissionType;
        this.pending = false;
    }

    public final void launchSettings(PermissionRequestAutoCloseActivity activity, boolean showGuide) {
        Intent intent;
        int currentIndex = this.index;
        if (currentIndex == 1) {
            PermissionRequestAutoCloseActivity activity1 = activity;
            // The package data URI names this app, so the overlay screen is opened for it
            // specifically.
            Uri packageUri = Uri.parse("package:" + activity.getPackageName());
            activity1.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", packageUri));
            if (showGuide) {
                // The argument passed to showGuideDialog depends on the API level. Here 30 and up gets 3, which
                // is the reverse of the usage-access case.
                if (Build.VERSION.SDK_INT >= 30) {
                    CommonGuideDialogActivity.showGuideDialog(activity, 3);
                } else {
                    CommonGuideDialogActivity.showGuideDialog(activity, 4);
                }
            }
        } else if (currentIndex == 0) {
            activity.startActivity(new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", Uri.parse("package:" + activity.getPackageName())));
            if (showGuide) {
                // The exact-alarm guide always gets 4, whatever the API level.
                CommonGuideDialogActivity.showGuideDialog(activity, 4);
            }
        } else if (currentIndex == 2) {
            Uri requestUri = Uri.parse("package:" + activity.getPackageName());
            PermissionRequestAutoCloseActivity activity1 = activity;
            intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", requestUri);
            // The explicit component aims the request at the system Settings app's all-files
            // activity.
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$AppManageExternalStorageActivity"));
            // Resolving first matters because startActivity with an explicit component that
            // nothing matches throws instead of returning.
            if (activity1.getPackageManager().resolveActivity(intent, 65536) != null) {
                activity1.startActivity(intent);
            } else {
                (intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", requestUri)).addCategory("android.intent.category.DEFAULT");
                // The fallback drops the component and lets the system pick any DEFAULT-category
                // activity for the action.
                activity1.startActivity(intent);
            }

            if (showGuide) {
                CommonGuideDialogActivity.showGuideDialog(activity, 4);
            }
        } else if (currentIndex == 3) {
            // Notification settings take the package as an extra rather than a data URI. If
            // starting it throws, the app's details screen opens instead, and this branch never
            // shows a guide.
            try {
                (intent = new Intent()).setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                activity.startActivity(intent);
            } catch (Exception e) {
                (intent = new Intent()).setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", activity.getPackageName(), (String) null));
                activity.startActivity(intent);
            }
        } else {
            // Three tiers: the explicit Settings component with the package URI, then the action
            // with the URI, and if anything throws, the bare action without a URI.
            try {
                Uri requestUri = Uri.parse("package:" + activity.getPackageName());
                PermissionRequestAutoCloseActivity activity1 = activity;
                intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS", requestUri);
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$AppUsageAccessSettingsActivity"));
                // Same resolve check as the all-files branch, for the same reason.
                boolean resolved = activity1.getPackageManager().resolveActivity(intent, 65536) != null;

                if (resolved) {
                    activity1.startActivity(intent);
                } else {
                    activity1.startActivity(new Intent("android.settings.USAGE_ACCESS_SETTINGS", requestUri));
                }
            } catch (Exception e) {
                activity.startActivity(new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
            }

            if (showGuide) {
                // The threshold here is 29, not the overlay's 30. On API 29 both this branch and
                // the overlay branch pass 4, on API 30 overlay passes 3 while this passes 4, and
                // on API 28 this passes 3.
                if (Build.VERSION.SDK_INT >= 29) {
                    CommonGuideDialogActivity.showGuideDialog(activity, 4);
                } else {
                    CommonGuideDialogActivity.showGuideDialog(activity, 3);
                }
            }
        }

    }
}
