package developer;

import android.content.DialogInterface;

import com.zenvovia.activities.DeveloperActivity;

import prefs.AppPreferences;

/**
 * The install-time choices of the developer screen (the First Open Time row): 0 resets the first
 * open time to 0, as installed long ago, so ads are shown; 1 sets it to now. The rows show it again.
 */
public final class InstallTimeChoiceListener implements DialogInterface.OnClickListener {
    public final DeveloperActivity.ChangeInstallTimeDialogFragment dialog;
    public final int kind;

    public InstallTimeChoiceListener(DeveloperActivity.ChangeInstallTimeDialogFragment dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        DeveloperActivity activity = (DeveloperActivity) dialog.getActivity();
        if (activity == null) {
            return;
        }
        AppPreferences.INSTANCE.putLong(activity, "first_open_time", which == 0 ? 0L : System.currentTimeMillis());
        activity.populateItems();
    }
}
