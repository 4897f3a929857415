/*
 * At application start, writes one info line through the class's shared logger. The line names the
 * app's version name and code, the Android release and API level, and the device maker and model.
 */
package loginit;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.core3.AppLogger;
import appinit.AppInitializer;

/** Starts each process's log with the app version and the device it runs on. */
public final class LogInitializer implements AppInitializer {
    public static final AppLogger LOG = AppLogger.forClass(LogInitializer.class);

    @Override
    public void init(Application application) {
        String version;
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            // For version name 2.1.0 and code 210 this gives "2.1.0 (210)"; getLongVersionCode
            // needs API 28 or later.
            version = info.versionName + " (" + info.getLongVersionCode() + ")";
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, the start line is still written, with the version given
            // as "unknown".
            version = "unknown";
        }
        LOG.info("App started, version " + version + ", Android " + Build.VERSION.RELEASE + " (API "
                + Build.VERSION.SDK_INT + "), " + Build.MANUFACTURER + " " + Build.MODEL);
    }
}
