package install;

import android.content.Context;
import android.content.pm.PackageManager;

import prefs.PrefStore;

/** What is known of this installation: its preferences and when the app was first opened. */
public final class InstallInfo {
    public static final PrefStore prefs = new PrefStore("install_info");

    private InstallInfo() {
    }

    /** The recorded first open time, or else the install time; 0 when neither is known. */
    public static long firstOpenTime(Context context) {
        long recorded = prefs.getLong(context, "first_open_time", 0L);
        if (recorded > 0L) {
            return recorded;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }
}
