package developer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Process;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zenvovia.activities.DeveloperActivity;

import java.io.File;

import app.core3.CrashHandler;
import app.torvetor.ItemSelectionListener;

/**
 * The action rows of the developer screen, by row id: 22 clears Glide's caches, 45 opens the ads
 * debug screen, 48 kills the app, 50 opens the licence debug screen, 51 and 52 share the crash log
 * and the debug log, 53 throws a test crash. Other ids do nothing.
 */
public final class ActionItemClickListener implements ItemSelectionListener {
    public final DeveloperActivity activity;
    public final int kind;

    public ActionItemClickListener(DeveloperActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(int position, int id) {
        DeveloperActivity activity = this.activity;
        switch (id) {
            case 22:
                new DeveloperActivity.ClearGlideCacheTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                Toast.makeText(activity, "Glide cache cleared!", Toast.LENGTH_SHORT).show();
                break;
            case 45:
                // by name: the ads debug screen comes into the build after this one
                activity.startActivity(new Intent().setClassName(activity, "com.velvotra.director.activity.AdsDebugActivity"));
                break;
            case 48:
                Process.killProcess(Process.myPid());
                break;
            case 50:
                activity.startActivity(new Intent().setClassName(activity, "com.welvelix.license.ui.activity.LicenseDebugActivity"));
                break;
            case 51:
                shareFile(activity, CrashHandler.getInstance().crashLogPath);
                break;
            case 52: {
                File dir = activity.getExternalFilesDir(null);
                if (dir == null) {
                    dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
                }
                shareFile(activity, dir + File.separator + "logs" + File.separator + "log.txt");
                break;
            }
            case 53:
                throw new DeveloperActivity.DeveloperRuntimeException("Test Exception Message");
            default:
                break;
        }
    }

    /** Shares a file through the system chooser; nothing happens when it is missing or can't be shared. */
    public static void shareFile(Context context, String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.exists()) {
            return;
        }
        try {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".core.fileProvider", file);
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, uri);
            context.startActivity(Intent.createChooser(intent, "Share"));
        } catch (Exception e) {
            // no provider or no app to share with
        }
    }
}
