/*
 * Finds the current process name. On API 28 and later it asks the platform directly; before that
 * it matches this process id against the running app processes, and returns null when nothing
 * matches or the list is unavailable.
 */
package app.system;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/** The name of the process the app runs in. */
public final class ProcessInfo {
    private ProcessInfo() {
    }

    public static String currentProcessName(Context context) {
        // Application.getProcessName exists only from API 28.
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
