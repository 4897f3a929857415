package logdir;

import android.content.Context;

import java.io.File;

/** The folder of the app's log files: "logs" under the external files dir, else a cache dir. */
public final class LogDirectoryProvider {

    public static String getLogDirectory(Context context) {
        File externalFilesDir = context.getExternalFilesDir(null);
        String base;
        if (externalFilesDir != null) {
            base = externalFilesDir.toString();
        } else {
            File externalCacheDir = context.getExternalCacheDir();
            base = externalCacheDir != null ? externalCacheDir.toString() : context.getCacheDir().toString();
        }
        return base + File.separator + "logs";
    }
}
