/*
 * Opens a system settings screen for one special permission and closes itself afterwards. onCreate
 * maps the permission name from the intent to a PermissionSettingsLauncher. The first onResume
 * marks that launcher pending, launches settings and posts a delayed task on the main-thread
 * handler, the same kind of task that checkPermission reposts every 200 ms while the permission is
 * missing. A grant starts this activity again, and a resume with the launcher already pending
 * finishes it.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import app.dispatch2.ButtonActionClickListener;

import com.moloco.sdk.acm.eventprocessing.f_2;
import com.tencent.liteav.audio2.i_2;
import com.welvelix.common.ui.activity.ThemedBaseActivity;

import guide.GuideState;
import app.permission.IntHolder;
import app.permission.ParamMap;
import app.permission.PermissionSettingsLauncher;
import app.callbacks2.BasePresenter;
import ads.helpers.StringUtils;
import app.analytics.EventTracker;

import java.util.HashMap;

import you.drama.shorts.R;

public class PermissionRequestAutoCloseActivity extends ThemedBaseActivity<BasePresenter> {

    /**
     * The handler is bound to the main looper, so posted tasks run on the UI thread and can all be
     * cancelled together in onDestroy.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public String permissionName;
    public boolean showGuideDialog;
    public PermissionSettingsLauncher permissionState;

    /**
     * Maps each accepted permission name to an internal code, and onCreate rejects any name
     * missing from it.
     */
    public static final ParamMap supportedPermissions = new ParamMap();

    static {
        supportedPermissions.put("usage_stats", new IntHolder(0));
        supportedPermissions.put("float_window", new IntHolder(1));
        // manage_all_file is added only on API 30 and later, and exact_alarm only on API 31 and
        // later, so on older devices those names throw in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            supportedPermissions.put("manage_all_file", new IntHolder(2));
        }
        supportedPermissions.put("enable_notification", new IntHolder(3));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            supportedPermissions.put("exact_alarm", new IntHolder(4));
        }
    }

    // Polls until the requested permission is granted, then brings this activity back to the front.
    public static void checkPermission(PermissionRequestAutoCloseActivity activity) {
        // Returns without posting anything once the activity is finishing.
        if (activity.isFinishing()) return;

        boolean granted = false;
        // Each case tests a different grant: case 0 exact alarms, 1 the overlay app-op, 2
        // all-files access, 3 notifications, and any other index the usage-stats app-op.
        switch (activity.permissionState.index) {
            case 0: {
                int state = GuideState.value;
                granted = ((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).canScheduleExactAlarms();
                break;
            }
            case 1: {
                AppOpsManager appOpsManager = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
                // Only app-op mode 0, AppOpsManager.MODE_ALLOWED, counts as granted. From API 29
                // the mode comes through a helper instead of checkOpNoThrow.
                if ((Build.VERSION.SDK_INT >= 29
                        ? i_2.a(appOpsManager, Process.myUid(), activity.getPackageName())
                        : appOpsManager.checkOpNoThrow("android:system_alert_window", Process.myUid(),
                        activity.getPackageName())) == 0) {
                    granted = true;
                }
                break;
            }
            case 2:
                granted = Environment.isExternalStorageManager();
                break;
            case 3:
                granted = ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
                break;
            default: {
                AppOpsManager appOpsManager = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
                if ((Build.VERSION.SDK_INT >= 29
                        ? i_2.w(appOpsManager, Process.myUid(), activity.getPackageName())
                        : appOpsManager.checkOp("android:get_usage_stats", Process.myUid(),
                        activity.getPackageName())) == 0) {
                    granted = true;
                }
                break;
            }
        }

        if (granted) {
            Intent intent = new Intent(activity, PermissionRequestAutoCloseActivity.class);
            intent.putExtra("aola:permission", activity.permissionName);
            activity.startActivity(intent);
        } else {
            // 未授权，继续监听
            activity.handler.postDelayed(new f_2(activity, 10), 200);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_listen);

        // 点击窗口其他区域
        View containerView = findViewById(R.id.root);
        containerView.setOnClickListener(new ButtonActionClickListener(this, 25));

        Intent intent = getIntent();
        permissionName = intent.getStringExtra("aola:permission");
        // When the extra is absent, the guide dialog flag defaults to true, and onResume passes it
        // on to launchSettings.
        showGuideDialog = intent.getBooleanExtra("aola:show_guide_dialog", true);
        IntHolder holder = (IntHolder) supportedPermissions.get(permissionName);
        // A name outside supportedPermissions, such as one not registered on this API level, makes
        // creation fail with a RuntimeException that names it.
        if (holder == null) {
            throw new RuntimeException(StringUtils.concat("permission[", permissionName, "] is not support"));
        }
        PermissionSettingsLauncher permissionState;
        // The code and the launcher argument differ. usage_stats has code 0 and gets 0x4,
        // float_window 1 gets 0x1, manage_all_file 2 gets 0x2, enable_notification 3 gets 0x3, and
        // exact_alarm 4 falls to the default 0.
        switch (holder.value) {
            case 0:
                permissionState = new PermissionSettingsLauncher(0x4);
                break;
            case 1:
                permissionState = new PermissionSettingsLauncher(0x1);
                break;
            case 2:
                permissionState = new PermissionSettingsLauncher(0x2);
                break;
            case 3:
                permissionState = new PermissionSettingsLauncher(0x3);
                break;
            default:
                permissionState = new PermissionSettingsLauncher(0);
                break;
        }
        this.permissionState = permissionState;
    }


    @Override
    public final void onDestroy() {
        // A null token removes every queued task, so nothing posted runs after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();

        PermissionSettingsLauncher permissionState = this.permissionState;
        // A later resume, after returning from settings or after the relaunch, finds pending set
        // and closes the activity instead of opening settings again.
        if (permissionState.pending)
            finish();
        else {
            try {
                boolean showGuideDialog = this.showGuideDialog;
                // pending is set before launchSettings, so any later resume finishes the activity.
                permissionState.pending = true;
                permissionState.launchSettings(this, showGuideDialog);
                handler.postDelayed(new f_2(this, 10), 200);
            } catch (Exception e) {
                // If opening settings throws, the failure is recorded with the permission name and
                // the activity closes.
                EventTracker eventTracker = EventTracker.getInstance();
                HashMap map = new HashMap<>();
                map.put("permission", permissionName);
                eventTracker.trackEvent("jump_to_permission_auto_close_failed", map);
                finish();
            }
        }
    }
}
