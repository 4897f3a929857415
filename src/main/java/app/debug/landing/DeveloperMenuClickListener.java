/*
 * Handles item selection on developer menus. type 0 and every other type select two separate
 * menus, each switched on the index argument; id is not read. The type-0 menu clears the image
 * cache, opens debug screens, shares the crash and app logs, and throws a test exception. The
 * other menu opens the install-time and random-number dialogs, refreshes remote config and opens
 * the info screen. Indices not listed do nothing.
 */
package app.debug.landing;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.widget.Toast;

import androidx.fragment.app.a0_2;

import com.velvotra.director.activity.AdsDebugActivity;
import com.welvelix.framework.ui.activity.BaseDeveloperActivity;
import com.zenvovia.activities.MiscInfoActivity;
import com.welvelix.license.ui.activity.LicenseDebugActivity;
import com.zenvovia.application.MainApplication;

import java.io.File;

import common.BaseApplication;
import app.core3.CrashHandler;
import app.drama.background.TaskDispatcher;
import app.remoteconfig.RemoteConfig;
import app.torvetor.ItemSelectionListener;

public final class DeveloperMenuClickListener implements ItemSelectionListener {

    /**
     * 0 selects the first index table; any other value selects the second.
     */
    public final int type;
    public final BaseDeveloperActivity activity;

    public DeveloperMenuClickListener(BaseDeveloperActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int id, int index) {
        switch (this.type) {
            case 0: {
                BaseDeveloperActivity developerActivity = this.activity;
                switch (index) {
                    case 22:
                        // Disk cache clearing runs on the thread-pool executor through
                        // GlideCacheClearTask, and the memory cache is cleared in its onResult.
                        // The toast appears right away, before the background work ends.
                        GlideCacheClearTask task = new GlideCacheClearTask(developerActivity);
                        Void[] nothing = new Void[0];
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, nothing);

                        Toast.makeText(developerActivity, "Glide cache cleared!", Toast.LENGTH_SHORT).show();
                        return;
                    case 45:
                        Intent intent2 = new Intent(developerActivity, AdsDebugActivity.class);
                        developerActivity.startActivity(intent2);
                        return;
                    case 48: {
                        int pid = Process.myPid();
                        Process.killProcess(pid);
                        Intent licenseIntent = new Intent(developerActivity, LicenseDebugActivity.class);
                        developerActivity.startActivity(licenseIntent);
                        return;
                    }
                    case 49:
                        Intent intent3 = new Intent(developerActivity, MiscInfoActivity.class);
                        developerActivity.startActivity(intent3);
                        return;
                    case 50: {

                        Intent intent4 = new Intent(developerActivity, LicenseDebugActivity.class);
                        developerActivity.startActivity(intent4);
                        return;
                    }
                    case 51:
                        // Shares the crash log path held by the CrashHandler singleton.
                        CrashHandler handler2 = CrashHandler.getInstance();
                        String crashLogPath = handler2.crashLogPath;
                        BaseDeveloperActivity.shareFile(developerActivity, crashLogPath);
                        return;
                    case 52: {

                        BaseApplication app = (BaseApplication) developerActivity.getApplication();
                        MainApplication mainApp = (MainApplication) app;

                        // The base directory falls back from external files, to external cache, to
                        // internal cache. The file shared is <base>/logs/log.txt; for example,
                        // base "/x" gives "/x/logs/log.txt".
                        File externalFilesDir = developerActivity.getExternalFilesDir(null);
                        String baseDir;
                        if (externalFilesDir != null) {
                            baseDir = externalFilesDir.toString();
                        } else {
                            File externalCacheDir = developerActivity.getExternalCacheDir();
                            baseDir = externalCacheDir != null ? externalCacheDir.toString()
                                    : developerActivity.getCacheDir().toString();
                        }

                        String logsPath = baseDir + File.separator + "logs";
                        StringBuilder logsPathBuilder = new StringBuilder().append(logsPath);
                        logsPathBuilder.append("/log.txt");

                        String logFile = logsPathBuilder.toString();
                        BaseDeveloperActivity.shareFile(developerActivity, logFile);
                        return;
                    }
                    case 53:
                        // Throws out of the click callback with the message "Test Exception
                        // Message"; nothing here catches it.
                        throw new a0_2("Test Exception Message", 0);
                    default:
                        return;
                }
            }
            default: {
                BaseDeveloperActivity developerActivity = this.activity;
                switch (index) {
                    case 0:
                        BaseDeveloperActivity.ChangeInstallTimeDialog dialog = new BaseDeveloperActivity.ChangeInstallTimeDialog();
                        dialog.show(developerActivity.getSupportFragmentManager(), "InstallTimeDialogFragment");
                        return;
                    case 4: {
                        SharedPreferences prefs = developerActivity.getSharedPreferences("framework_config", 0);
                        // Shows -1 when the "user_random_number" preference is absent. The number
                        // reaches the dialog as its "currentNumber" argument.
                        int number = prefs != null ? prefs.getInt("user_random_number", -1) : -1;

                        BaseDeveloperActivity.RandomNumberDialog dialog2 = new BaseDeveloperActivity.RandomNumberDialog();
                        Bundle args = new Bundle();
                        args.putInt("currentNumber", number);
                        dialog2.setArguments(args);

                        dialog2.show(developerActivity.getSupportFragmentManager(), "UserRandomNumberDialogFragment");
                        return;
                    }
                    case 6: {
                        RemoteConfig config = RemoteConfig.getInstance();
                        // Requests a refresh from the server, then posts a TaskDispatcher with
                        // code 22 after 2000 ms. The no-argument Handler binds to the calling
                        // thread's looper.
                        config.refreshFromServer(true);

                        Toast.makeText(developerActivity, "Refreshing Remote Config...", Toast.LENGTH_SHORT).show();

                        Handler handler = new Handler();
                        TaskDispatcher dispatcher = new TaskDispatcher(developerActivity, 22);
                        handler.postDelayed(dispatcher, 2000L);
                        return;
                    }
                    case 8: {
                        Intent intent = new Intent(developerActivity, MiscInfoActivity.class);
                        developerActivity.startActivity(intent);
                        return;
                    }

                    default:
                        return;
                }
            }
        }
    }

}
