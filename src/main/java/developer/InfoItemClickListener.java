/*
 * Turns a tap on a developer-screen info row into an action chosen by the row id. Two of the rows
 * show dialog fragments through the activity's fragment manager. One asks remote config to refresh
 * from the server and rebuilds the list two seconds later. One opens the misc info activity. The
 * tags given to show let the fragment manager find a dialog again.
 */
package developer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zenvovia.activities.DeveloperActivity;
import com.zenvovia.activities.MiscInfoActivity;

import app.remoteconfig.RemoteConfig;
import app.torvetor.ItemSelectionListener;
import prefs.AppPreferences;

/**
 * The info rows of the developer screen, by row id: 0 changes the first open time, 4 picks the
 * user random number, 6 refreshes remote config and shows the rows again 2 s later, 8 opens misc
 * info. Other ids do nothing.
 */
public final class InfoItemClickListener implements ItemSelectionListener {
    public final DeveloperActivity activity;
    public final int kind;

    public InfoItemClickListener(DeveloperActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(int position, int id) {
        DeveloperActivity activity = this.activity;
        switch (id) {
            case 0:
                new DeveloperActivity.ChangeInstallTimeDialogFragment().show(activity.getSupportFragmentManager(), "InstallTimeDialogFragment");
                break;
            case 4: {
                DeveloperActivity.UserRandomNumberDialogFragment dialog = new DeveloperActivity.UserRandomNumberDialogFragment();
                Bundle args = new Bundle();
                // The dialog receives the stored user_random_number under the currentNumber
                // argument, so it can show the current value.
                args.putInt("currentNumber", AppPreferences.INSTANCE.getInt(activity, -1, "user_random_number"));
                dialog.setArguments(args);
                dialog.show(activity.getSupportFragmentManager(), "UserRandomNumberDialogFragment");
                break;
            }
            case 6:
                // Nothing here waits for the refresh to finish. The rows are rebuilt after a fixed
                // 2000 ms, so a slower fetch still shows the old values.
                RemoteConfig.getInstance().refreshFromServer(true);
                Toast.makeText(activity, "Refreshing Remote Config...", Toast.LENGTH_SHORT).show();
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    // The delayed post can outlive the screen. This check skips the rebuild when
                    // the activity was destroyed within those 2 s.
                    if (!activity.isDestroyed()) {
                        activity.populateItems();
                    }
                }, 2000L);
                break;
            case 8:
                activity.startActivity(new Intent(activity, MiscInfoActivity.class));
                break;
            default:
                break;
        }
    }
}
