/*
 * Stores a new launch_times count from the dialog choice, then refills the screen's info list to
 * show it.
 */
package callbacks;

import android.content.DialogInterface;

import com.zenvovia.activities.MiscInfoActivity;

import prefs.AppPreferences;
import prefs.PrefsStore;

/** The launch-count list of the misc info screen: 0 resets the count, 1 adds one; the list shows it again. */
public final class LaunchCountListener implements DialogInterface.OnClickListener {
    public final MiscInfoActivity.LaunchCountDialogFragment fragment;

    public LaunchCountListener(MiscInfoActivity.LaunchCountDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MiscInfoActivity activity = (MiscInfoActivity) fragment.getActivity();
        // A detached fragment has no activity; then nothing is stored.
        if (activity == null) {
            return;
        }
        PrefsStore store = AppPreferences.INSTANCE;
        // Any choice but 0 adds one to the stored count: 4 becomes 5.
        int launchTimes = which == 0 ? 0 : store.getInt(activity, 0, "launch_times") + 1;
        store.putInt(activity, launchTimes, "launch_times");
        activity.populateInfoList();
    }
}
